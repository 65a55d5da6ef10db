package SDM;

import javax.swing.ImageIcon;

//
// The common interface for all SES element objects:
//
public interface SesElementInterface
{
    public String GetString(int overallStatus);
    public ImageIcon GetImage(int overallStatus);
    public int GetInitOverallStatus();
    /**
     * Folds one element's status into the running value, which starts from GetInitOverallStatus.
     */
    public int UpdateOverallStatus(int overallStatus, int elementStatus);
}
