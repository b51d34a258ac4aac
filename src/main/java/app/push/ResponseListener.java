/*
 * Receives a decoded response with its header and a body map keyed by integers.
 */
package app.push;

import message.ResponseHeader;

import java.util.HashMap;

public interface ResponseListener {
  void onResponse(int serial, ResponseHeader header, HashMap<Integer, Object> response);
}
