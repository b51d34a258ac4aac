/*
 * Carries one chunk of response bytes to the owner's callback when run.
 */
package app.http;

final class ChunkRunnable implements Runnable
{
	private MainThreadCallback owner;
	
	private byte[] data;
	private int offset;
	private int length;
	private int total;
	
	ChunkRunnable(final MainThreadCallback iowner, final byte[] idata, final int ioffset, final int ilength, final int itotal)
	{
		owner = iowner;
		data = idata;
		offset = ioffset;
		length = ilength;
		total = itotal;
	}
	
	@Override
	public final void run()
	{			
		// Read at run time, so a callback cleared before this runs receives no chunk.
		HttpCallback internalCallback = owner.callback;
		if (internalCallback != null)
		{
			internalCallback.onData(data, offset, length, total);
		}
	}
	
}
