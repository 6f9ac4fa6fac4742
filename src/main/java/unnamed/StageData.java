/*
 * Holds one stage's layout and spawn data as plain fields: tile layers, monster and enemy type
 * tables with image and data file names, exits, player start, spawn lists, intro text and sign
 * areas, with no behaviour of its own.
 */
package unnamed;

public class StageData {
	int stageNumber;
	int tileSet;
	int tileImageCount;
	int[][] farTiles;
	int[][] midTiles;
	int[][] nearTiles;
	int[][] bars;
	int[][] wallTiles;
	int[][] foregroundTiles;
	int[] monsterTypes;
	int[] monsterImageCounts;
	int[] monsterFrameCounts;
	String[] monsterImageFiles;
	String[] monsterDataFiles;
	int monsterTypeCount;
	int[] enemyTypes;
	int[] enemyImageCounts;
	int[] enemyFrameCounts;
	String[] enemyImageFiles;
	String[] enemyDataFiles;
	int enemyTypeCount;
	int[][] exits;
	int playerX;
	int playerY;
	int playerState;
	int[][] monsterSpawns;
	int[][] enemySpawns;
	String introText;
	int signCount;
	int[][] signAreas;
	String[] signImages;
	String[] signTexts;
}
