package com.BeldaVex.AndroidAppManager.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
  /**
   * Copies in 1 KB chunks until end of stream. A read or write error is thrown to the caller, and
   * neither stream is closed here.
   */
  public static void copyStream(InputStream input, OutputStream output) throws IOException
  {
      byte[] buffer = new byte[1024];
      int read = 0;
      for(;;) { 
    	  read=input.read(buffer, 0, 1024);
    	  if (read == -1) {
    		  break;
    	  }
    	  output.write(buffer, 0, read);
      }
  }
}
