/*
 * Reads map data from a resource made of numbered chunks, each a small header of two-byte
 * little-endian sizes followed by run-length-packed bytes, and unpacks one chosen chunk into a
 * flat, 2D or 3D int array. readData finds the chunk, sets rows, cols and depth from its header
 * and expands the data. The load methods reshape that array using those fields, and the get
 * methods run a load and return the field it filled. loadImages separately reads a length-prefixed
 * pack of images into a caller's array.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

//文件功能 读取压缩的静态地图的二进制资源文件的数据，并且将数据转为整型数据存储起来
public class BinaryReader {
    //文件字节流中的每一块数据的类型 有1,2,3等
  byte chunkType;
  //行数 
  int rows;
  //列数 
  int cols;
  //层数 三维数组的层数 
  int depth;
  //将读取的二进制文件数据 转化的静态地图的数据  
  int[] values;
  //通过二进制文件将读出来的二维数组
  int[][] grid;
  //通过二进制文件将读出来的三维数组 
  int[][][] volume;
  
  /**
   * Static, so one buffer is shared by every instance; loadImages reallocates it to each image's
   * exact byte length before reading into it.
   */
  private static byte[]buffer;
  /**
   * Static stream opened by loadImages; it is closed through the DataInputStream that wraps it.
   */
  private static InputStream source;
    //读取的图片在图片文件中的偏移 
  public int[]imageLengths;
  //将读出来的二进制数转化 静态地图的数据 （一维的）
   public void loadValues(int chunk,String fileName)
   {
	   //读取文件数据
	   values=readData(fileName,chunk); 
   }
   //将读出来的二进制数转化 静态地图的数据 (二维的)  
   public void loadGrid(int chunk,String fileName)
   {
	 int row=0;
	 int j=0;
	 int[]data=readData(fileName,chunk);
	 // rows and cols are only valid here because readData has just set them from the chunk header;
	 // element j goes to row j/cols and column j%cols, so with cols 4 element 9 lands at
	 // grid[2][1].
	 grid=new int[rows][cols];
     for(j=0;j<data.length;j++)
     {
       	row=j/cols;
       	int col=j%cols;
       	grid[row][col]=data[j];
     }
   }
    //将读出来的二进制数数转化 静态地图的数据 (三维的)
   public void loadVolume(int chunk,String fileName)
   {
	   int row=0;
	   int col=0;
	   int layer=0;
       int[] data=readData(fileName,chunk);
       int number=0;
       // Filled with layer varying fastest, then column, then row: with cols 2 and depth 3,
       // data[7] goes to volume[1][0][1] (1*6 + 0*3 + 1).
       volume=new int[rows][cols][depth];
       for(row=0;row<rows;row++)
       {
       	for (col=0;col<cols;col++)
       	{
       		for (layer=0;layer<depth;layer++)
       		{
       			volume[row][col][layer]=data[number];
       			number=number+1;
                
       		}
       	}
       }
   }
   //读取静态地图的数据  将其读出的二进制数据转化为一维静态地图的数据 返回给用户  方法一维
   public int[] getValues(int chunk,String fileName)
   {
       // Each get call re-reads the file from its start and replaces the shared fields, so the
       // returned array reflects only the latest call.
       loadValues(chunk,fileName);
       return values;
	   
   }
   //读取静态地图的数据  将其读出的二进制数据转化为二维静态地图的数据 返回给用户  方法二维
   public int[][] getGrid(int chunk,String fileName)
   {
       loadGrid(chunk,fileName);
       return grid;
   }
   //读取静态地图的数据  将其读出的二进制数据转化为三维静态地图的数据 返回给用户  方法三维
   public int[][][] getVolume(int chunk,String fileName)
   {
       loadVolume(chunk,fileName);
       return volume;
   }
   //读取二进制文件数据 将读取的二进制数据转化静态地图的数据
   public int[] readData(String fileName,int chunk)
   {
	       // Returns null if the file ends early or an I/O error occurs; otherwise it returns
	       // rows*cols*depth values from the chunk-th block, counting blocks from 1.
	       DataInputStream stream;
	       int total=0;
	       //读取二进制数据的流 
	       stream=new DataInputStream(GameCanvas.getResourceStream(this.getClass(),fileName));
	       try
	       {
	           chunkType=0;
	           // Walks block headers in order: each block before the wanted one has its packed
	           // byte length total skipped, and the loop stops right after the wanted header,
	           // leaving the stream at that block's data. For chunk 3 it reads and skips blocks 1
	           // and 2, then reads block 3's header.
	           while(true)
	           {   
	                   int temp=0;
	                   // Reset for every block, so a dimension that a header type does not carry
	                   // stays 1: a type 1 header gives a rows×1×1 shape.
	                   rows=1;
	                   cols=1;
	                   depth=1;
	                   chunkType= stream.readByte();
	                   switch(chunkType)
	                   { 
	                       case 1:
	                    	       byte lowest= stream.readByte();
	                    	       byte highest=stream.readByte();
	                    	       // Sizes are two bytes, low byte first; masking the low byte
	                    	       // stops its sign extension, so bytes 0x2C then 0x01 give 300.
	                    	       rows=highest<<8|lowest&0xff;
                        	       lowest= stream.readByte();
                        	       highest=stream.readByte();
                                   total=highest<<8|lowest&0xff;
                        	        break;
                        case 2:
	                    	   lowest=stream.readByte();
                        	   highest=stream.readByte();
                        	   rows=highest<<8|lowest&0xff;
                        	   lowest=stream.readByte();
                        	   highest=stream.readByte();
                        	   cols=highest<<8|lowest&0xff;
                        	   lowest= stream.readByte();
                        	   highest=stream.readByte();
                        	   total=highest<<8|lowest&0xff;
                        	   break;
                        case 3:
	                    	   lowest=stream.readByte();
                        	   highest=stream.readByte();
                        	   rows=highest<<8|lowest&0xff;
                        	   lowest= stream.readByte();
                        	   highest=stream.readByte();
                        	   cols=highest<<8|lowest&0xff;
                        	   lowest=stream.readByte();
                        	   highest=stream.readByte();
                        	   depth=highest<<8|lowest&0xff;
                        	   lowest=stream.readByte();
                        	   highest=stream.readByte();
                        	   total=highest<<8|lowest&0xff;
                                 break;

	                   }
	                   //跳过该块的字节 继续读取
	                   if(chunk!=1)
	                      stream.skipBytes(total);
	                   temp=chunk;
	                   chunk=chunk-1;
	                   if(temp==1)
	                      break;
	               }      
	         //读取的个数就是 计算出来的 行数和 列数及深度的乘积
	           total=rows*cols*depth; 
	         //初始化转为的一维数据
	           int[] result=new int[total];
	         
	           int i=0; //总数的索引变量
			   int m=0; //重复的次数
			   int byteValue=0; //读取的字节值
			   int first=0; //高位
              
		        // Packed format: a plain byte is one value, stored signed; byte 0x80 (-128) starts
		        // a run whose next byte picks its kind. After a run, i is moved back one so the
		        // loop's own i++ lands on the next free slot. A flag other than 2 or 3 consumes
		        // only those two bytes and leaves that slot 0.
		        for(i=0;i<total;i++)
		        {
		             // 读取文件的字节值
	                   byteValue=stream.readByte();
                    //若读取的字节码为0x80，则计算下一个值
    	               if (byteValue==-128)
    	               {
    	                   // 读第二个整数值，即标志值
    	                   byteValue=stream.readByte();
    	                   switch(byteValue)
    	                   { 
    	                       // Flag 2: a count byte, then that many two-byte little-endian
    	                       // values, each stored in its own slot.
    	                       case 2:
    	                    	        //第一个是低位
    	                                //第二个是高位
                        	            byteValue=stream.readByte();
                        	            for(m=1;m<=byteValue;m++)
                        	            {
                        	                byte lowest=stream.readByte();
                                            first=stream.readByte();
                                            result[i]=(((first<<8)|(lowest&0xff)));
                                            i++;
                        	           }
                        	         // 数据索引i要减1
                        	            i=i-1;
		                         break;
                             // 重复某个值，若第二个值为3，循环变量i要减1
                             case 3:
	                           //  读取重复次数
                                byteValue=stream.readByte();

                             //   读取第二个值
                                 first=stream.readByte();

                             //  重复值小大
                                 for (m=1;m<=byteValue;m++)
                                 {
                                        // Flag 3: a count byte, then one signed byte repeated
                                        // count times; bytes 0x80 0x03 0x04 0x07 store four 7s.
                                        result[i]=first;
                                        i++;
                                 }

                             //   数据索引i要减1
                                i=i-1;
                                break;
    	                   }
	                   }
                          else
                          //  普通字节直接存入
    	                  result[i]=byteValue;
                  }
                 return result;
	       }
	       catch (EOFException ef)
	       {
	    	   
	       }
	       catch (IOException e)
	       {
	    	   e.printStackTrace();
	       }
	       finally
	       {
	    	   try
	    	   {
	    		  
	    		   stream.close();
	    	   }
               catch(IOException e)
               {
            	  e.printStackTrace();
               }
	    	  
	       }
	       // Reached only after an exception has been caught, so callers get null.
	       return null;
   }
       // 在图片文件中读取图片 fileName 图片文件的名称
       // imageLengths 记录图片文件中每一张图片的偏移
    public void loadImages(Image[]images,String fileName,int firstIndex,int count)
    {
 	   // Expects one unsigned count byte, then a two-byte little-endian length for each image,
 	   // then each image's bytes followed by one extra byte; that trailing byte is why skipping
 	   // reads length+1 and each load ends with readByte. Any exception is printed, and the images
 	   // slots not yet reached keep their old contents.
 	   DataInputStream stream = null;
 	   int total=1;
 	   try
 	   {
 		   //读取图片文件
 		   source=GameCanvas.getResourceStream(this.getClass(),fileName);
 		   stream=new DataInputStream(source);
 		   //图片总数
 		   total=stream.readUnsignedByte();
 		   imageLengths=new int[total];
 		   // 读取每一张片的偏移并记录
 		   for (int i=0;i<total;i++)
 		   {
 			   byte lowest=stream.readByte();
 			   byte highest=stream.readByte();
              imageLengths[i]=(highest<<8)|(lowest&0xff);
 		   }

		   // 读取图片之前先跳过布景数据
		   for (int i=0;i<firstIndex;i++)
			   stream.readFully(new byte[imageLengths[i]+1]);

		   // 获取图片文件中相应Image对象存入images[i]
             for (int i=0;i<count;i++)
             {
            	 // File images firstIndex to firstIndex+count-1 land in images[0] onward: firstIndex
            	 // 2 with count 3 loads file images 2, 3 and 4 into images[0..2].
            	 buffer=null;
            	 buffer=new byte[imageLengths[firstIndex+i]];
            	 stream.readFully(buffer);
            	 // Decodes exactly one image's bytes; images must have at least count slots.
            	 images[i]=Image.createImage(buffer,0,buffer.length);
                 stream.readByte();
                
             }
 	   }
 	   catch (Exception e)
 	   {
 		   e.printStackTrace();
 	   }
 	   finally
 	   {
 		   try
 		   {
 			   if (stream != null)
 				   stream.close();
 		   }
 		   catch (IOException e)
 		   {
 			   e.printStackTrace();
 		   }
 	   }
    }
}
