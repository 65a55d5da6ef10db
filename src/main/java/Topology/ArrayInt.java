/*
 * Keeps a growable list of int values in a Vector, filled from single ints, byte arrays, int
 * arrays or another ArrayInt. Values are read back by index, as an int array, or cut to their low
 * eight bits as a byte array. They can also be searched, removed by index or value, or scanned for
 * the minimum and maximum, with status results taken from the AppTypes codes.
 */
package Topology;

import java.util.Vector;

public class ArrayInt
{
	public Vector<Integer> m_Data = null;

	public ArrayInt()
	{
		m_Data = new Vector<Integer>();
		m_Data.clear();
	}

	public void append(int in)
	{
		m_Data.add(Integer.valueOf(in));
	}

	/**
	 * Each byte is widened with its sign, so 0xFF is stored as -1.
	 */
	public void append(byte[] in)
	{
		if (in == null) {
			throw new NullPointerException("Byte Array '" + in.toString() + "' is null");
		}

		for (int i = 0; i < in.length; i++) {
			append(in[i]);
		}
	}

	public void append(ArrayInt in)
	{
		if (in == null) {
			throw new NullPointerException("ArrayInt '" + in.toString() + "' is null");
		}

		for (int i = 0; i < in.size(); i++) {
			append(in.get(i));
		}
	}

	public void append(int[] in)
	{
		if (in == null) {
			throw new NullPointerException("int array '" + in.toString() + "'is null");
		}

		for (int i = 0; i < in.length; i++) {
			append(in[i]);
		}
	}


	public int size()
	{
		return m_Data.size();
	}

	public int get(int index)
	{
		rangeCheck(index);
		return m_Data.get(index).intValue();
	}

	public int[] getArray()
	{
		int out[] = new int[m_Data.size()];
		for (int i = 0; i < m_Data.size(); i++) {
			out[i] = m_Data.get(i);
		}

		return out;
	}

	public byte[] getBytes()
	{
		return getBytes(0);
	}

	/**
	 * On an empty list till becomes -1 and the range check throws, so getBytes() needs at least
	 * one element.
	 */
	public byte[] getBytes(int from)
	{
		return  getBytes(from, m_Data.size() - 1);
	}

	public byte[] getBytes(int from, int till)
	{
		rangeCheck(from);
		rangeCheck(till);

		byte[] out = new byte[till-from+1];
		int outIndex = 0;
		for (int i = from; i <= till; i++) {
			// Keeps only the low eight bits, so 300 (0x12C) becomes 44 (0x2C).
			out[outIndex++] = (byte)(m_Data.get(i) & 0xff);
		}

		return out;
	}

	/*
	 * Return procedure is as follows ...
	 * 0 = STATUS_SUCCESS
	 */
	public int remove(int delIndex)
	{
		rangeCheck(delIndex);

		// Are we clearing the 1 and only element we have left?
		if (delIndex == 0 && m_Data.size() == 1)
		{
			m_Data.clear();
			return AppTypes.STATUS_SUCCESS;
		}

		m_Data.remove(delIndex);
		return AppTypes.STATUS_SUCCESS;
	}

	public int removeVal(int delVal)
	{
		// Removes only the first match that find returns, and gives STATUS_FAILED when the value
		// is absent.
		int index = find(delVal);
		if (index < 0) {
			return AppTypes.STATUS_FAILED;
		}
		return remove(index);
	}

	public void removeAll()
	{
		m_Data.clear();
	}

	public int find(int token)
	{
		// No token potentially exists
		if (m_Data.size() < 1) {
			return -1;
		}

		// Search I
		for (int i = 0; i < m_Data.size(); i++) {
			// The stored Integer is unboxed here, so this compares values rather than references.
			if (m_Data.get(i) == token) {
				return i;
			}

		}

		// Token was not found
		return -1;
	}

	public int getMin()
	{
		// Returns -1 on empty, which a caller cannot tell apart from a stored -1; getMax does the
		// same.
		if (m_Data.isEmpty()) {
			return -1;
		}

		int min = m_Data.get(0);

		for (int p = 0; p < m_Data.size(); p++) {
			if (min > m_Data.get(p)) {
				min = m_Data.get(p);
			}
		}

		return min;
	}

	public int getMax()
	{
		if (m_Data.isEmpty()) {
			return -1;
		}

		int max = m_Data.get(0);

		for (int p = 0; p < m_Data.size(); p++) {
			if (max < m_Data.get(p)) {
				max = m_Data.get(p);
			}
		}

		return max;
	}



	/**
	 * Checks if the given index is in range (0 up to size - 1).  If not,
	 * throws an ArrayIndexOutOfBoundsException.
	 */
	private void rangeCheck(int index) {
		if (index >= size() || index < 0)
			throw new ArrayIndexOutOfBoundsException("Index: "+index+", Size: "+size());
	}
}
