/*
 * Adds a domain's properties to a component list as pairs of a caption label and a value label. A
 * null domain adds nothing.
 */
package Dialogs;

import Services.DomainInfo;

import Utils.Resource;

import java.util.Vector;

import javax.swing.JComponent;

public class SasDomainPropertiesPanelEntries
{
     /**
      * Appends four components for any domain and eight when its Id is 1 or more, always as
      * caption then value.
      */
     public static void AddEntries (Vector<JComponent> v, DomainInfo domain)
    {
        if (domain != null)
        {
            v.add(new PropertyPanelLabel(Resource.getString("OVERLAY_NAME_LABEL", "Overlay Name")));
            v.add(new PropertyPanelLabel.DatabaseNameLabel(domain.Name));

            v.add(new PropertyPanelLabel(Resource.getString("DOMAIN_ID_LABEL", "Domain Id")));
            v.add(new PropertyPanelLabel.DomainIdLabel(domain.Id));
            // access point and root expander are shown only for domain ids of 1 and above
            if (domain.Id >= 1)
            {
                v.add(new PropertyPanelLabel(Resource.getString("ACCESS_POINT_LABEL", "Domain Access Point")));
                v.add(new PropertyPanelLabel.AccessPointLabel(domain.AccessPoint));
                v.add(new PropertyPanelLabel(Resource.getString("ROOT_EXPANDER_LABEL", "Root Expander")));
                // For domain ids of 1 and above, RootExpanderNames must be non-null.
                v.add(new PropertyPanelLabel.AliasNameLabel(domain.RootExpanderNames.DeviceName));
            }
        }
    }
}
