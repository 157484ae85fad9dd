/*
 * A growable byte buffer with a separate logical size and a public cursor, used to build messages,
 * read them back and move them to and from files. Capacity grows in steps of MemoryDelta bytes
 * through Realloc, while size marks how many bytes count. Write extends size and moves position
 * forward, and Read copies from position up to size. Writing and LoadFromFile leave position at
 * the end, so callers set position to 0 before reading or loading from the stream.
 */
package gxt.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MsgStream {

	/**
	 * Allocation step: new buffers are at least this long, and Realloc rounds a changed capacity
	 * up to a multiple of it.
	 */
	private static int MemoryDelta = 512;

	private byte[] data;
	private int size;
	public int position;

	public MsgStream() {
		Clear();
	}

	/**
	 * Buffers smaller than MemoryDelta are raised to it; size stays 0, so the stream starts empty.
	 */
	public MsgStream(int memSize) {
		size = 0;
		position = 0;
		if (memSize < MemoryDelta)
			data = new byte[MemoryDelta];
		else
			data = new byte[memSize];
	}

	/**
	 * The bytes are copied into a buffer of at least MemoryDelta bytes, so later changes to avData
	 * do not reach the stream.
	 */
	public MsgStream(byte[] avData) {
		if (avData == null)
			Clear();
		else {
			int i = avData.length;
			size = 0;
			position = 0;
			if (i < MemoryDelta)
				data = new byte[MemoryDelta];
			else
				data = new byte[i];
			System.arraycopy(avData, 0, data, 0, i);
		}
	}

	public int getSize() {
		return size;
	}

	/**
	 * Sets the logical size to the requested count; the buffer behind it may be larger after
	 * rounding.
	 */
	protected void SetCapacity(int NewCapacity) {
		Realloc(NewCapacity);
		size = NewCapacity;
	}

	/**
	 * A changed capacity is rounded up to a multiple of MemoryDelta: 600 becomes 600 + 511 = 1111,
	 * minus 1111 % 512 = 87, giving 1024. A capacity of 0 resets the stream through Clear, and old
	 * bytes are copied only when size is nonzero.
	 */
	protected void Realloc(int NewCapacity) {
		if (NewCapacity > 0 && NewCapacity != data.length) {
			NewCapacity += MemoryDelta - 1;
			NewCapacity -= NewCapacity % MemoryDelta;
		}

		if (NewCapacity != data.length) {

			if (NewCapacity == 0) {
				Clear();
			} else {
				if (size == 0)
					data = new byte[NewCapacity];
				else {
					byte[] tmp = new byte[NewCapacity];
					System.arraycopy(data, 0, tmp, 0, data.length);
					data = tmp;
				}
			}
		}
	}

	public void Clear() {
		size = 0;
		position = 0;
		data = new byte[MemoryDelta];
	}

	/**
	 * Decodes the first size bytes with the platform default charset.
	 */
	public String getData() {
		return new String(data, 0, size);
	}

	public void setData(String avBuffer) {
		byte[] buf = avBuffer.getBytes();
		setBytes(buf);
	}

	/**
	 * Returns a copy of the first size bytes, or null when the stream is empty.
	 */
	public byte[] getBytes() {
		byte[] bs;
		if (size > 0) {
			bs = new byte[size];
			System.arraycopy(data, 0, bs, 0, size);
		} else
			bs = null;
		return bs;
	}

	/**
	 * The given array becomes the buffer itself, without a copy, so writes to the stream also
	 * change the caller's array; Clear has already reset position to 0.
	 */
	public void setBytes(byte[] avData) {
		Clear();
		if (avData != null) {
			data = avData;
			size = data.length;
		}
	}

	/**
	 * Searches forward from position and returns the absolute index of the first match, or -1 for
	 * a null, empty or absent pattern; position does not move. With data "abcabc", size 6,
	 * position 1 and pattern "bc", the result is 1.
	 */
	public int posBytes(byte[] avData) {
		int rslt;
		if (avData == null)
			rslt = -1;
		else {
			int l = avData.length;
			if (l > 0) {
				int i = position;
				while (i <= (size - l)) {
					if (data[i] == avData[0]) {
						int j = 1;
						while (j < l && data[i + j] == avData[j])
							j++;
						if (j >= l) {
							rslt = i;
							return rslt;
						}
					}
					i++;
				}
			}
			rslt = -1;
		}
		return rslt;
	}

	/**
	 * Writes Count bytes at position, grows size if the write goes past it, and returns Count, or
	 * 0 for negative input. If Count is larger than avData, the rest is filled with zeros: a
	 * 2-byte array with Count 5 at position 0 stores the 2 bytes, then 3 zeros, and position ends
	 * at 5.
	 */
	public int Write(byte[] avData, int Count) {

		byte[] b;
		int i;
		int rslt;
		if (position < 0 || Count < 0)
			rslt = 0;
		else {
			int Pos = position + Count;
			if (Pos > 0) {
				if (Pos > size) {
					// Grows when Pos reaches data.length; SetCapacity then also sets size to Pos.
					if (Pos > data.length - 1)
						SetCapacity(Pos);
					size = Pos;
				}
				if (Count > avData.length) {
					if (avData.length == 0)
						b = new byte[Count];
					else {
						System.arraycopy(avData, 0, data, position, avData.length);
						b = new byte[Count - avData.length];
					}
					for (i = 0; i < b.length; i++)
						b[i] = 0;
					System.arraycopy(b, 0, data, position + avData.length, b.length);
				} else
					System.arraycopy(avData, 0, data, position, Count);
				position = Pos;
			} else
				Count = 0;
			rslt = Count;
		}
		return rslt;
	}

	/**
	 * Returns up to Count bytes from position and moves position past them, or null when nothing
	 * is left or input is negative. With size 10, position 7 and Count 5, it returns 3 bytes and
	 * position becomes 10.
	 */
	public byte[] Read(int Count) {
		byte[] result;

		int i;
		if (position < 0 || Count < 0)
			result = null;
		else {
			i = size - position;
			if (i <= 0)
				result = null;
			else {
				if (i > Count)
					i = Count;

				result = new byte[i];
				System.arraycopy(data, position, result, 0, i);

				position += i;
			}
		}
		return result;
	}

	/**
	 * Calls MsgCommon.DeleteDir on the path and CreateDir on its directory, then writes only the
	 * first size bytes; an IOException is logged, then thrown again.
	 */
	public void SaveToFile(String FileName) throws IOException {
		try {
			MsgCommon.DeleteDir(FileName);
			MsgCommon.CreateDir(MsgCommon.ExtractDir(FileName));
			FileOutputStream fos = new FileOutputStream(FileName, false);
			fos.write(data, 0, size);
			fos.close();
		} catch (IOException e) {
			Log.e("Error", e.getMessage());
			throw e;
		}
	}

	/**
	 * Reads the whole file in 1 KB chunks and replaces the buffer with it; position ends at the
	 * end of the data.
	 */
	public void LoadFromFile(String FileName) throws IOException {

		FileInputStream in = new FileInputStream(FileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);

		byte[] temp = new byte[1024];
		int asize = 0;
		while ((asize = in.read(temp)) != -1) {
			out.write(temp, 0, asize);
		}
		in.close();
		data = out.toByteArray();
		size = data.length;
		position = data.length;
	}

}
