/*
 * Splits a phy entry text into an expander name, which is the text before the first colon, and a
 * numeric phy id. Entries are compared, tested for equality and hashed by those two parts only.
 */
package Utils;

public class ExpanderPhyEntry implements Comparable<ExpanderPhyEntry>  {
	private String phyEntry;
	
	public String getPhyEntry() {
		return phyEntry;
	}

	private String expanderName;
	private int phyId;

	public ExpanderPhyEntry(String phyEntry) {
		if (phyEntry.length() > 0)
			setPhyEntry(phyEntry);
	}

	public void setPhyEntry(String phyEntry) {

		this.phyEntry = phyEntry;

		// A text with no colon throws here, because this line runs before the try block.
		expanderName = phyEntry.substring(0, phyEntry.indexOf(":"));

		// Any parse failure is swallowed, leaving phyId unchanged (0 for a new entry).
		try {

			// check if direct expander Phy 
			if(phyEntry.indexOf(">") < 0) {
				// The id starts two characters after the name, skipping the colon and one more
				// character; e.g. "E1: 12" gives name "E1" and id 12.
				phyId = Integer.parseInt(phyEntry.substring(
					expanderName.length() + 2, phyEntry.length()));
			}
			else {			
				// With a '>' the id ends one character before it; e.g. "E1: 3 > X" gives id 3.
				phyId = Integer.parseInt(phyEntry.substring(
						expanderName.length() + 2, phyEntry.indexOf(">") - 1));
			}
		} catch (Exception e) {
		}

	}

	public String getExpanderName() {
		return expanderName;
	}

	public int getPhyId() {
		return phyId;
	}
	
	public String toString() {
		return phyEntry;
	}

	@Override
	public int compareTo(ExpanderPhyEntry s2) {
		int i = expanderName.compareTo(s2.getExpanderName());

		if (i == 0) {
			i = phyId - s2.getPhyId();
		}
		return i;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (!(object instanceof ExpanderPhyEntry))
			return false;
		ExpanderPhyEntry entry = (ExpanderPhyEntry) object;
		result = expanderName.equals(entry.getExpanderName()) && (phyId == entry.getPhyId());
		return result;
	}

	@Override
	public int hashCode() {
		return 31 * (expanderName == null ? 0 : expanderName.hashCode()) + phyId;
	}
}
