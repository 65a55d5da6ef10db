/*
 * Orders ExpanderPhyEntry objects by expander name, then by phy id, the same order as the entries'
 * own compareTo.
 */
package Utils;

import java.util.Comparator;

public class ExpanderPhyComparator implements Comparator<ExpanderPhyEntry> {

    @Override
    public int compare(ExpanderPhyEntry s1, ExpanderPhyEntry s2) {

        int i = s1.getExpanderName().compareTo(s2.getExpanderName());

        if (i == 0) {

            i = s1.getPhyId() - s2.getPhyId();

        }

        return i;

    }
}
