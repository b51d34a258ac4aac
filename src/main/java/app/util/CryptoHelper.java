/*
 * Builds and reads the encrypted records of a discovery exchange. GetClientInfoEncrypted takes the
 * JSON from GetClientInfoJSON, encrypts it with AES-CBC under a 32-byte key picked out of the
 * master_key table by a random offset, and frames it as IV, offset, length, version and
 * ciphertext. ParseDiscoveryReply undoes the same framing and key lookup on a reply and copies its
 * JSON fields into a ConnectionInfo. Both directions must keep the same layout and the same table
 * lookup, since only the offset travels with the message. decryptMsg and print_bytesToHex stand
 * apart from this path.
 */
package app.util;

import com.telnotix.link.server.ServerStatusManager;

import app.game.ConnectionInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidParameterSpecException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public enum CryptoHelper
{
    INSTANCE;

    private static final String TAG = "Crypto";

    private static final byte __len_of_each_row__ = 32;
    // key table placeholder: 64 rows of 32 bytes, even rows hold index offsets, odd rows key bytes
    private static final byte[] master_key = new byte[2048];

    /**
     * Returns the framed record: a 16-byte IV, then key offset, ciphertext length and API version
     * as 8-byte little-endian longs, then the ciphertext, so the ciphertext starts at byte 40. For
     * example, a 101-byte JSON string with its terminator pads to 112 ciphertext bytes and gives a
     * 152-byte record.
     */
    public static byte[] GetClientInfoEncrypted(boolean with_pin)
    {
        byte[] encrypted = null;
        byte[] final_buffer = null;

        SecureRandom rand = new SecureRandom();
        byte[] iv_bytes = new byte[16]; 
        // A fresh random IV for each record; it is sent in the clear at the front so the receiver
        // can decrypt.
        rand.nextBytes(iv_bytes);
        IvParameterSpec iv = new IvParameterSpec(iv_bytes);

        Random generator = new Random();
        // The offset chooses which 32 consecutive table positions form the key; the offset goes in
        // the header instead of the key itself.
        long key_offset = generator.nextInt(1024);
        // Keeps the offset within 0..1023, the range ParseDiscoveryReply accepts.
        key_offset %= 1024;

        byte[] final_key = new byte[32];

        // Key byte i comes from table position t = offset + i, wrapping past 1023 to 0, so offset
        // 1000 uses positions 1000..1023 then 0..7. Position t lies in row t/32, column t%32; the
        // even table row 2*row holds a value which, less row+5, gives the column to read in the
        // odd row 2*row+1. For example t = 1030 wraps to 6: row 0, column 6, so master_key[6] - 5
        // picks a byte among positions 32..63.
        for(int i = 0; i < 32; i++)
		{
			int t = (int) key_offset + i;
			if(t>1023) t-=1024;
			int row = t / 32;
			int col = t % 32;
			final_key[i] = master_key[32*(2*row+1) + (master_key[32*(2*row) + col] - (row+5))];
		}

		SecretKeySpec key = new SecretKeySpec(final_key, "AES/CBC/PKCS7Padding");

		// The appended NUL becomes one zero byte at the end of the plaintext, before PKCS7 padding
		// is added.
		String json_str = GetClientInfoJSON(with_pin)+ "\0";
		
		byte[] encodedBytes = null;
		byte[] encryptedBytes = null;

		try
		{
			encodedBytes = json_str.getBytes("UTF8");
			Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
			encryptedBytes = encryptCipher.doFinal(encodedBytes);
			
			encrypted = encryptedBytes;
		}
		catch (UnsupportedEncodingException e) { }
		catch (BadPaddingException e) { }
		catch (NoSuchAlgorithmException e) { }
		catch (InvalidAlgorithmParameterException e) { }
		catch (NoSuchPaddingException e) { }
		catch (InvalidKeyException e) { }
		catch (IllegalBlockSizeException e) { }

		long enc_data_len = encrypted.length;
		// The same API version also appears inside the JSON payload.
		long api_version =  ServerStatusManager.getApiVersion();

		ByteBuffer b;

		// All three header fields are little-endian, matching the byte order ParseDiscoveryReply
		// sets before reading them.
		b = ByteBuffer.allocate(8); b.order(ByteOrder.LITTLE_ENDIAN); b.putLong(key_offset); byte[] key_offset_be  = b.array();
		b = ByteBuffer.allocate(8); b.order(ByteOrder.LITTLE_ENDIAN); b.putLong(enc_data_len); byte[] enc_data_len_be = b.array();
		b = ByteBuffer.allocate(8); b.order(ByteOrder.LITTLE_ENDIAN); b.putLong(api_version); byte[] version_be = b.array();

		try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Write order defines the layout: bytes 0-15 IV, 16-23 offset, 24-31 length, 32-39
			// version, 40 onward ciphertext.
			stream.write(iv.getIV());
			stream.write(key_offset_be);
			stream.write(enc_data_len_be);
			stream.write(version_be);
			stream.write(encrypted);
			final_buffer = stream.toByteArray( );
		} catch (IOException e) { e.printStackTrace(); }

		return final_buffer;
    }

    /**
     * Produces the plaintext JSON for the discovery request; with_pin only adds the pin_req flag,
     * and Epoch carries the current time in milliseconds as a string.
     */
    public static String GetClientInfoJSON(boolean with_pin)
    {
        String epoch_date = String.valueOf(System.currentTimeMillis());

        String device_model_name;
        String api_version;
        String app_version = "5.5.231018";

        device_model_name = AppInfo.getDeviceName();
        api_version = String.valueOf(ServerStatusManager.getApiVersion());
        JSONObject obj = new JSONObject();

        try {
            obj.put("whoami", "AMDLink");
            obj.put("name", device_model_name);
            obj.put("apiversion", api_version);
            obj.put("appversion", app_version);

            if(true == with_pin)
            {
                obj.put("pin_req", "y");
            }

            obj.put("Epoch", epoch_date);
        } catch (JSONException e) { }
        
        return obj.toString();
    }

    /**
     * Always returns a ConnectionInfo: when the record is too short, the header is out of range,
     * decryption fails or the JSON is malformed, it comes back with only the fields set before the
     * failure, possibly none.
     */
    public static ConnectionInfo ParseDiscoveryReply(byte[] record_buffer) {
        ConnectionInfo connection_info = new ConnectionInfo();
        byte[] key_iv = new byte[16];

        final String TAG = "Crypto";

        //check the buffer has IV, Key Offset, message length and version
        if(record_buffer.length < 16 + 8 + 8 + 8 )
        {
            //this is not a valid encrypted data and return
            return connection_info;
        }

        
        //wrap the record buffer
        ByteBuffer bb = ByteBuffer.wrap(record_buffer);
		
		//get the IV from the record buffer
		System.arraycopy(record_buffer, 0, key_iv, 0, 16); 

        bb.order(ByteOrder.LITTLE_ENDIAN);
        long key_offset = bb.getLong(16);
        long enc_data_len = bb.getLong(24);
        long api_version = bb.getLong(32);

        // Rejects offsets the key lookup cannot index and lengths that would overrun the buffer
        // past the 40-byte header; for example, a 152-byte record allows at most 112 ciphertext
        // bytes.
        if(key_offset < 0 || key_offset >= 1024
                || enc_data_len < 0 || enc_data_len > record_buffer.length - (32 + 8))
        {
            //key offset or message length does not fit the record
            return connection_info;
        }

        // Same key derivation as GetClientInfoEncrypted; the two must stay identical or the reply
        // cannot be decrypted.
        byte[] final_key = new byte[32];
        for(int i = 0; i < 32; i++)
        {
            int t = (int) key_offset + i;
            if(t>1023) t-=1024;
            int row = t / 32;
            int col = t % 32;
            final_key[i] = master_key[32*(2*row+1) + (master_key[32*(2*row) + col] - (row+5))];
        }

        // If decryption throws, this empty object is parsed instead, so every field stays an empty
        // string.
        String discovery_reply = "{}"; //initialize empty json
        IvParameterSpec iv = new IvParameterSpec(key_iv);
        SecretKeySpec key = new SecretKeySpec(final_key, "AES/CBC/PKCS7Padding");

		// Only enc_data_len bytes are taken, starting at byte 40; any trailing bytes in the record
		// are ignored.
		byte[] enc_msg = new byte[(int)enc_data_len];
		System.arraycopy(record_buffer, 32 + 8, enc_msg, 0, (int)enc_data_len); 
		try
		{
			Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
            discovery_reply = new String(decryptCipher.doFinal(enc_msg), "UTF-8"); // this should be a JSON string
            DebugLog.INSTANCE.debug(TAG,"ParseDiscoveryReply.decryptString:" + discovery_reply );
        }
		catch (UnsupportedEncodingException e) { }
		catch (BadPaddingException e) { }
		catch (NoSuchAlgorithmException e) { }
		catch (InvalidAlgorithmParameterException e) { }
		catch (NoSuchPaddingException e) { }
		catch (InvalidKeyException e) { }
		catch (IllegalBlockSizeException e) { }
		
	    //get the values from the JSON structure - Discovery Reply
	    String whoami="";
	    String host="";
		String pincode="";
		String Epoch="";
		String port="";
        String latency="";
        String driverver="";
		
		// Read the JSON response and populate the connection info
		try {
            JSONObject jsn= new JSONObject(discovery_reply);
            if(!jsn.isNull("whoami"))
                whoami =  jsn.getString("whoami");
            if(!jsn.isNull("host"))
			    host   =  jsn.getString("host");
            if(!jsn.isNull("pin"))
                pincode=  jsn.getString("pin");
            if(!jsn.isNull("Epoch"))
                Epoch  =  jsn.getString("Epoch");
            if(!jsn.isNull("port"))
                port   =  jsn.getString("port");				
            
            //ProtocolVersion
            if(!jsn.isNull("apiversion"))
                latency = jsn.getString("apiversion");
            
            //Driver version
            if(!jsn.isNull("driverversion"))
                driverver = jsn.getString("driverversion");

            // The display name comes from the reply's host field.
            connection_info.setDisplayName(host);
            connection_info.setPinCode(pincode);
            // The reply's apiversion value is stored as latency; a non-numeric value throws
            // NumberFormatException, which the JSONException handler below does not catch.
            if(!latency.trim().isEmpty())
                connection_info.setLatency(Integer.valueOf(latency));

            connection_info.setDriverVersion(driverver);
        }
		catch (JSONException e) {
            e.printStackTrace();
        }
	
	    return connection_info; 
	}

    
	
	/**
	 * Unlike the methods above, every failure here propagates to the caller as an exception, and
	 * no IV is used.
	 */
	public static String decryptMsg(byte[] cipherText, SecretKey secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException
	{
		/* Decrypt the message with AES in ECB mode using the given key. */
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secret);
		return new String(cipher.doFinal(cipherText), "UTF-8");
	}
    
    
	/**
	 * Converts bytes to uppercase hex, two characters per byte, high nibble first.
	 */
	public static void print_bytesToHex(byte[] bytes) 
	{
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ ) {
			// Masking undoes sign extension: byte -81 becomes 175, which splits into nibbles 10
			// and 15 and prints as AF.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		String testString = ": " + new String(hexChars);
	}


}
