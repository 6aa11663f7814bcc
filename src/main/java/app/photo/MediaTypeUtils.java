/*
 * Maps a file extension to a media category of audio, video or photo through a static lookup table
 * filled once when the class loads.
 */
package app.photo;

import java.util.HashMap;
import java.util.Map;

public class MediaTypeUtils {

   /**
    * A repeated key keeps the value of its last put, so "wav", entered first as audio and later as
    * video, resolves to video.
    */
   private static Map EXTENSION_MAP=new HashMap();
   
   static{
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("mid", "audio");
	   EXTENSION_MAP.put("midi", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("wav", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("mod", "audio");
	   EXTENSION_MAP.put("", "audio");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("wav", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("avi", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("", "video");
	   EXTENSION_MAP.put("null", "video");
	   EXTENSION_MAP.put("jpg", "photo");
	   EXTENSION_MAP.put("jpeg", "photo");
	   EXTENSION_MAP.put("png", "photo");
	   EXTENSION_MAP.put("bmp", "photo");
	   EXTENSION_MAP.put("gif", "photo");
   }
   
   /**
    * Lowercases the extension before lookup, so "JPG" gives "photo". A null extension gets the
    * value stored under the key "null", which is "video", and an extension not in the table gives
    * null.
    */
   public static String getMediaType(String extension){
	   String defaultFileType=(String)EXTENSION_MAP.get("null");
	   String fileType=extension!=null?((String)EXTENSION_MAP.get(extension.toLowerCase())):defaultFileType;
	   return fileType;
   }
}
