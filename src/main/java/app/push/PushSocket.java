/*
 * Wraps one socket opened by SocketFactory with buffered streams. sendData writes and flushes a
 * whole buffer. readResponse reads one frame made of a length prefix and its payload, blocking
 * with no timeout. close nulls each field after closing it, so it can run more than once.
 */
package app.push;

import android.content.Context;

import app.live.SdkLogger;
import app.parse.SocketFactory;
import app.session.HostEndpoint;
import app.util.BytesUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public final class PushSocket { 
  private Socket socket = null;
  private BufferedInputStream input = null;
  private BufferedOutputStream output = null;
  private Context context;
  private HostEndpoint config;
  
  public void close() {
    if (input != null) {
      try {
        input.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      input = null;
    }
    if (output != null) {
      try {
        output.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      output = null;
    }
    try {
      if (socket != null) {
        SdkLogger.logError("DMPushSocket", "hashCode=" + hashCode() + ", closeSocket:" + socket.toString());
        socket.close();
        socket = null;
      }
    } catch (IOException e) {
      SdkLogger.logThrowable("DMPushSocket", "hashCode=" + hashCode() + ", closeSocket exception", e);
    }finally{
      socket = null;
    }
  }

  public PushSocket(Context context, HostEndpoint config) throws IOException, KeyManagementException, NoSuchAlgorithmException {
    this.config = config;
    this.context = context;
    this.socket = SocketFactory.connect(this.context, this.config);
    // A read timeout of 0 makes reads block until data arrives or the socket closes.
    this.socket.setSoTimeout(0);
    this.socket.setSendBufferSize(64 * 1024);
    this.socket.setReceiveBufferSize(16*1024);
    this.input = new BufferedInputStream(socket.getInputStream());
    this.output = new BufferedOutputStream(socket.getOutputStream());
  }

  /**
   * Returns 6 for null or empty data; otherwise it returns send's result.
   */
  public int sendData(byte[] data, long timeout) {
    if(data == null || data.length == 0){
      return 6;
    }
     return send(data);
  }

  private int send(byte[] data) {
	// Returns 5 when the socket is null or unconnected, 0 after a successful flush, and 1 when the
	// write fails, which logs the payload in hex.
	if(socket == null || !socket.isConnected()){
		return 5;
	}
    try {
      output.write(data);
      output.flush();
      return 0;
    } catch (SocketException e) {
      SdkLogger.logThrowable("DMPushSocket", socket.toString() + " send failed, data=" + BytesUtil.toHex(data), e);
      return 1;
    } catch (IOException e) {
      SdkLogger.logThrowable("DMPushSocket", this.socket.toString() + " send failed, data=" + BytesUtil.toHex(data), e);
      return 1;
    } 
  }

  public InputStream getInputStream() {
    return this.input;
  }

  private byte[] readPayload(InputStream is) throws IOException {
    if (is == null) {
      String msg = "readPayload stream is null.Mybe it's wap problem";
      SdkLogger.logErrorMessage("DMPushSocket", msg);
      throw new IOException(msg);
    }
    
    byte[] hexTotal = readFully(is, 4);

    int len = 0;
    for (int i = 0; i < 4; ++i) { // little-endian 4-byte length
      // Java bytes are signed, so 256 is added to negative ones to get 0 to 255 before shifting by
      // 0, 8, 16 or 24 bits. Bytes FF 01 00 00 give 255 + 256 = 511.
      int haha = (hexTotal[i] < 0 ? 2 << 7 : 0) + hexTotal[i];
      haha <<= (i << 3);
      len |= haha;
    }

    // A zero length, or one whose top bit makes it negative, is rejected before any allocation.
    if (len <= 0) {
      String msg = this +" reported invalid total length " + len;
      SdkLogger.logErrorMessage("DMPushSocket", msg);
      throw new IOException(msg);
    }
    SdkLogger.logInfo("hcl", "datalength:" + len);

    // A length too large to buffer surfaces as an IOException instead of an OutOfMemoryError, so
    // callers handle it like any other read failure.
    try {
      return readFully(is, len);
    } catch (OutOfMemoryError oom) {
      oom.printStackTrace();
      String msg = this + " response size too large, OOM " + len;
      SdkLogger.logErrorMessage("DMPushSocket", msg);
      throw new IOException(msg);
    }
  }

  /**
   * Reads chunks of up to 1024 bytes until exactly length bytes are gathered, because read may
   * return fewer bytes than asked. End of stream before then throws, and 2500 bytes need at least
   * three reads.
   */
  private byte[] readFully(InputStream in, int length) throws IOException {
    byte[] chunk = new byte[Math.min(length, 1024)];
    ByteArrayOutputStream result = new ByteArrayOutputStream(chunk.length);
    int offset = 0;

    while (offset < length) {
      int toRead = Math.min(length - offset, chunk.length);
      int read = in.read(chunk, 0, toRead);
      if (read == -1) {
        throw new IOException(this + " read -1 bytes. maybe closed.");
      }
      result.write(chunk, 0, read);
      offset += read;
    }

    return result.toByteArray();
  }

  public byte[] readResponse() throws IOException {
	  // After close the input is null, so this throws instead of reading.
	  if(input == null){
		  throw new IOException();
	  }
    return readPayload(this.input);
  }
}
