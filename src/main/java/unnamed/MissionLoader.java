/*
 * Builds a StageData for one stage number by parsing a text mission file and then reading nine
 * tile and spawn grids from a binary map file. The text is cut into chunks at each '@'. A chunk
 * containing '*' switches the current section, and every other chunk is split on ';' and stored
 * into the stage by applySection according to that section. After the text is consumed,
 * BinaryReader supplies the grids from chunks 1 to 9 of the map file in turn, and any grid only
 * one column wide is replaced by null.
 */
package unnamed;

import java.util.Vector;

//文件功能 读取关卡文件的数据 和地图文件数据
public class MissionLoader {
      //关卡数据实例
StageData mission;
   //读取二进制文件实例
  BinaryReader loader;
  /**
   * Holds the unparsed remainder of the mission text; load cuts each consumed chunk off its front.
   */
  String missionText;//关卡代码内容
  /**
   * Index of the last '*' in the most recent marker chunk; it starts at -1, so chunks before any
   * marker match no case in applySection.
   */
  int section;
      
	  MissionLoader(int number)
	 {
		missionText=null;
		section=-1;
		mission=new StageData();
		mission.stageNumber=number;
		//实例化二进制读取类
		loader=new BinaryReader();
	  }
     //加载关卡数据和地图数据
	 public void load()
	 {
		 // Both files are named after the stage: stage 3 reads /mission/mission3.txt and
		 // /mission/gamedata3.c.
		 int lineEnd=0;
	    //得到关卡文件内容 
		String missionFile="/mission/mission"+mission.stageNumber+".txt";
		String mapFile="/mission/gamedata"+mission.stageNumber+".c";
		missionText=GameUtils.loadText(missionFile);
		//解析关卡文件数据
		lineEnd=missionText.indexOf("@",0);
		String textLine;
		String rawLine;
		//遍历关卡文件的内容 根据读到的标记来解析游戏中的数据内容
		while(lineEnd!=-1)
		{
			//读取关卡代码中的每一行
			textLine=rawLine=missionText.substring(0,lineEnd);
			//去除每一行中的回车符和换行符
			StringBuffer buffer=new StringBuffer(textLine);
			// Every '\r' and then every '\n' is removed, so a chunk is parsed the same whether the
			// file breaks lines with CRLF or LF.
			int k=textLine.indexOf('\r');
			while(k!=-1)
			{
				buffer=buffer.deleteCharAt(k);
				textLine=buffer.toString();
				k=textLine.indexOf('\r');
			}
			k=textLine.indexOf('\n');
			while(k!=-1)
			{
				buffer=buffer.deleteCharAt(k);
				textLine=buffer.toString();
				k=textLine.indexOf('\n');
			}
			//查找关卡代码中的标记
			k=textLine.lastIndexOf('*');
			// A chunk holding '*' is a marker line. section becomes the index of the last '*'
			// in the stripped chunk, so "**" selects section 1 and "***" section 2.
			if(k>=0)
			{
				section=k;
				// The cut uses the raw chunk, which may still begin with line-break characters,
				// and skips the last '*' plus the two characters after it; section came from the
				// stripped chunk, so raw "\n**" gives section 1 but cuts from index 5.
				missionText=missionText.substring(rawLine.lastIndexOf('*')+3,missionText.length());
				lineEnd=missionText.indexOf("@",0);
			}
			else
			{
				 //用lastMarker 根据关卡代码的内容 更新关卡数据
			     applySection(textLine);
			     // Drops the chunk, its '@' and the two characters after it; the loop ends when no
			     // '@' remains, so text after the last '@' is never parsed.
			     missionText=missionText.substring(lineEnd+3,missionText.length());
			     lineEnd=missionText.indexOf("@",0);
			}
			
		}
		//用loader加载地图数据
		System.out.println("kkkkkkkkkkkk");
	    // Chunks are requested by position 1 to 9, and each getGrid call reopens and rescans the
	    // map file. A grid one column wide, as any type 1 block yields, is treated as absent.
	    mission.farTiles=loader.getGrid(1,mapFile);
	    if (mission.farTiles[0].length==1)
	    	mission.farTiles=null;
        mission.midTiles=loader.getGrid(2,mapFile);
        if (mission.midTiles[0].length==1)
        	mission.midTiles=null;
        mission.nearTiles=loader.getGrid(3,mapFile);
        if (mission.nearTiles[0].length==1)
        	mission.nearTiles=null;

        mission.wallTiles=loader.getGrid(4,mapFile);
        if (mission.wallTiles[0].length==1)
        	mission.wallTiles=null;

        mission.foregroundTiles=loader.getGrid(5,mapFile);
        if (mission.foregroundTiles[0].length==1)
        	mission.foregroundTiles=null;

        mission.bars=loader.getGrid(6,mapFile);
        if (mission.bars[0].length==1)
        	mission.bars=null;

        mission.exits=loader.getGrid(7,mapFile);
        if (mission.exits[0].length==1)
        	mission.exits=null;

        mission.monsterSpawns=loader.getGrid(8,mapFile);
        if (mission.monsterSpawns[0].length==1)
        	mission.monsterSpawns=null;

        mission.enemySpawns=loader.getGrid(9,mapFile);
        if (mission.enemySpawns[0].length==1)
        	mission.enemySpawns=null;

       
		
	 }
    
	 //根据每一标记来解析关卡中的每一部分的数据 
	private void applySection(String textLine)
	{
		 // Items come from split, so numbers may be Integer or String; toString makes either
		 // usable by parseInt. A section outside 1 to 4 leaves the stage unchanged.
		 int index=0;
		 int count=0;
		 Vector items=new Vector();
		 switch(section)
		 {
		    case 1:
		    	System.out.println("kkkkkkkkkkkk");
		    	items=split(textLine);
		    	// Section 1 order: tile set, tile image count, two items not read, anchor x and y
		    	// (stored in GameUtils statics), player state, intro text; a lone space means no
		    	// intro text.
		    	mission.tileSet=Integer.parseInt(items.elementAt(0).toString());
		    	mission.tileImageCount= Integer.parseInt(items.elementAt(1).toString());
		    	// The player start is fixed at 88,130 whatever items 2 and 3 hold.
		    	mission.playerX=88;
		    	mission.playerY=130;
		    	GameUtils.anchorX=Integer.parseInt(items.elementAt(4).toString());
		    	GameUtils.anchorY=Integer.parseInt(items.elementAt(5).toString());
		    	mission.playerState=Integer.parseInt(items.elementAt(6).toString());
		    	mission.introText=items.elementAt(7).toString();
		    	System.out.println("kkkkkkkkkkkk");
		    	if(mission.introText.equals(" "))
		    		mission.introText=null;
		    	break;
		    case 2:
		    	items=split(textLine);
		    	mission.monsterTypeCount=Integer.parseInt(items.elementAt(0).toString());
		    	count=mission.monsterTypeCount;
		    	if(count>0)
		    	{
		    		mission.monsterTypes=new int[count];
                 	mission.monsterImageFiles=new String[count];
                 	mission.monsterImageCounts=new int[count];
                 	mission.monsterDataFiles=new String[count];
                 	mission.monsterFrameCounts=new int[count];
                 	for(index=0;index<count;index++)
                    {
                        // Item 0 is the count, and each monster type then takes five items: type,
                        // image file, image count, data file, frame count. With a count of 2 the
                        // second type reads items 6 to 10.
                        mission.monsterTypes[index]=Integer.parseInt(items.elementAt(index*5+0+1).toString());
                        mission.monsterImageFiles[index]=items.elementAt(index*5+1+1).toString();
                        mission.monsterImageCounts[index]=Integer.parseInt(items.elementAt(index*5+2+1).toString());
                        mission.monsterDataFiles[index]=items.elementAt(index * 5+3+ 1).toString();
                        mission.monsterFrameCounts[index]=Integer.parseInt(items.elementAt(index*5+4+1).toString());
                   }
		    	   }
		    	break;
		    case 3:
		    	items=split(textLine);
		    	mission.enemyTypeCount=Integer.parseInt(items.elementAt(0).toString());
		        count=mission.enemyTypeCount;
		        if(count>0)
                {
                   mission.enemyTypes=new int[count];
                   mission.enemyImageFiles=new String[count];
                   mission.enemyImageCounts=new int[count];
                   mission.enemyDataFiles=new String[count];
                   mission.enemyFrameCounts=new int[count];
                   for(index=0;index<count;index++)
                   {
                        // Same five-item layout as section 2, filling the enemy arrays.
                        mission.enemyTypes[index]=Integer.parseInt(items.elementAt(index*5+0+1).toString());
                        mission.enemyImageFiles[index]=items.elementAt(index*5+1+1).toString();
                        mission.enemyImageCounts[index]=Integer.parseInt(items.elementAt(index*5+2+1).toString());
                        mission.enemyDataFiles[index]=items.elementAt(index*5+3+1).toString();
                        mission.enemyFrameCounts[index]=Integer.parseInt(items.elementAt(index*5+4+1).toString());
                    }
                 }
                break;
		    case 4:
		    	items=split(textLine);
                mission.signCount=Integer.parseInt(items.elementAt(0).toString());
                count=mission.signCount;
                if(count>0)
                {
                	// Each sign takes six items after the count: text, four area integers stored
                	// in signAreas[index][0..3], then image name; a lone space marks a missing
                	// text or image and becomes null.
                	mission.signAreas=new int[count][4];
                	mission.signTexts=new String[count];
                	mission.signImages=new String[count];
                	for (index=0;index<count;index++)
                  	{
                    	mission.signTexts[index]=items.elementAt(index*6+0+1).toString();
                    	if (mission.signTexts[index].equals(" "))
                    		mission.signTexts[index]=null;
                    	mission.signAreas[index][0]=Integer.parseInt(items.elementAt(index*6+1+1).toString());
                    	mission.signAreas[index][1]=Integer.parseInt(items.elementAt(index*6+2+1).toString());
                    	mission.signAreas[index][2]=Integer.parseInt(items.elementAt(index*6+3+1).toString());
                    	mission.signAreas[index][3]=Integer.parseInt(items.elementAt(index*6+4+1).toString());
                    	mission.signImages[index]=items.elementAt(index*6+5+1).toString();
                    	if (mission.signImages[index].equals(" "))
                    		mission.signImages[index]=null;
                   }
                }
        break;
		 }
	}
	//辅助方法　读取关卡数据时 按分号将每一项截取出来 存入向量 以便使用
	private Vector split(String line)
	{
		// Every item, the last included, must end in ';' and be non-empty, since a missing ';' or
		// an empty item makes substring or charAt throw; blank text is therefore written as a
		// single space. Items starting with a digit become Integer and others stay String, so "-5"
		// stays a String.
		Vector items=new Vector();
		while (line.length()>0)
        {
			int index=line.indexOf(";",0);
			String item=line.substring(0, index);
			if((item.charAt(0)>='0')&&(item.charAt(0)<='9'))
				items.addElement(new Integer(Integer.parseInt(item)));
			else
				items.addElement(item);
			line=line.substring(index+1,line.length());
		}
		return items;
	}
}
