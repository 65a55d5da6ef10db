package Dialogs;

/**
 * Holds one connector's list of associated physicals, the lowest phy of its port and its name.
 */
public class ConnectorWizardHelper {
    private StringBuffer associatedPhys = new StringBuffer("");
    private int lowestPhyOfPort = 0;
    /**
     * "-1" stays the name until setConnectorName is called.
     */
    private String connectorName = "-1";

    /**
     * Get associated physical as string buffer
     * 
     * @return Associated physical
     */
    public StringBuffer getAssociatedPhys() {
        // Returns the held buffer itself, so a caller that appends to it changes this helper's
        // value.
        return associatedPhys;
    }

    /**
     * Set associated physical as string buffer
     * 
     * @param associatedPhys
     *            Associated physical
     */
    public void setAssociatedPhys(StringBuffer associatedPhys) {
        // Keeps the given buffer by reference.
        this.associatedPhys = associatedPhys;
    }

    /**
     * Get lowest phy of port
     * 
     * @return Lowest phy of port
     */
    public int getLowestPhyOfPort() {
        return lowestPhyOfPort;
    }

    /**
     * Set lowest phy of port
     * 
     * @param lowestPhyOfPort
     *            Lowest phy of port
     */
    public void setLowestPhyOfPort(int lowestPhyOfPort) {
        this.lowestPhyOfPort = lowestPhyOfPort;
    }

    /**
     * Get connector name
     * 
     * @return Connector name
     */
    public String getConnectorName() {
        return connectorName;
    }

    /**
     * Set connector name
     * 
     * @param connectorName
     *            Connector name
     */
    public void setConnectorName(String connectorName) {
        this.connectorName = connectorName;
    }

}
