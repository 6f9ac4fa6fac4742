package unnamed;

/**
 * Plain holder of per-stage tables and values. It has no behaviour, and every field starts at Java
 * defaults.
 */
public class StageData {
	int frameCount;
	int pageIndex;
	int rowCount;
	int[][] tileMap;
	int[][] gotoTable;
	int[][] caseTable;
	int[][] charTable;
	int[][] doTable;
	int[][] ifTable;
	int[] qValues;
	int[] intValues;
	int[] hValues;
	String[] nullNames;
	String[] tryNames;
	int kCount;
	int[] bValues;
	int[] cValues;
	int[] nValues;
	String[] byteNames;
	String[] gNames;
	int mCount;
	int[][] lTable;
	int longValue;
	int elseValue;
	int eValue;
	int[][] jTable;
	int[][] fTable;
	String iName;
	int forValue;
	int[][] aTable;
	String[] voidNames;
	String[] oNames;
}
