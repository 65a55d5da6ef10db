package Utils;

/**
 *
 * Represents Column Width information.
 */
public class ColumnWidths {

    public int NumCols  = 0;
    public int[] Widths = null;
    public int[] CumWidths = null;
    public int TotalWidth = 0;

    //Constructor initializes the data.
    public ColumnWidths(int numCols, int[] widths) {
        if (numCols <= 0){
            throw new IllegalArgumentException("number of columns must be greater than zero");
        }
        NumCols = numCols;

        // Ensure that the Widths passed in is not null and equal to the number of Columns.
        if (widths == null){
            throw new IllegalArgumentException("column widths cannot be null");
        }else if (widths.length != numCols){
            throw new IllegalArgumentException("length of column widths must be "+ numCols);
        }else{
            // Ensure that all the Widths are greater than Zero.
           for(int index=0; index < widths.length;index++){
               if(widths[index] <= 0){
                   throw new IllegalArgumentException("column widths must be greater than zero");
               }
           }
        }
        // The caller's array is kept, not copied, so later edits change Widths but not CumWidths
        // or TotalWidth.
        Widths = widths;

        // Sum up the total Column Widths
        TotalWidth = 0;
        // One extra slot: CumWidths[i] is the left edge of column i and CumWidths[NumCols] is the
        // total. Widths {10, 20, 30} give {0, 10, 30, 60}.
        CumWidths = new int[numCols + 1];
        for (int i = 0; i < numCols; i++) {
            CumWidths[i] = TotalWidth;
            TotalWidth += widths[i];
        }
        CumWidths[numCols] = TotalWidth;
    }
}
