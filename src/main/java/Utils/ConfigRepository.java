/*
 * Stores string settings in the Java Preferences user tree and can export or import them as XML
 * files. Each accessor looks up its node afresh through getNode, and each method catches any
 * exception and only prints its message, so callers never see a failure.
 */
package Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.prefs.Preferences;

/**
 * This class is used to manage preference objects.
 */
public class ConfigRepository {
    private static final String SDM_NODE = "/com/LSI/SDM";
    private static final String EMBEDDED_SDM_NODE = "/com/LSI/EMBEDDED/SDM";

    private static Preferences getNode(){
        Preferences node ;
        // A non-blank JWSHOST selects the embedded node, so the two modes keep separate settings
        // under the same keys.
        if (SdmGlobalConstans.JWSHOST.trim().length() != 0) {
            node = Preferences.userRoot().node(EMBEDDED_SDM_NODE);
        } else {
            node = Preferences.userRoot().node(SDM_NODE);
        }

        return node;
    }


    public static void set(String key, String valuje){
        try{
            getNode().put(key, valuje.trim());
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    public static String get(String key, String def){
        try {
            // The stored or default text comes back trimmed; a null default with a missing key
            // makes trim throw, which is caught and gives an empty string.
            return getNode().get(key, def).trim();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return "";
     }

     public static String get(String key){
        try {
            return get(key, "");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return "";
    }


    public static void clear(String key) {
        try {
               getNode().remove(key);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return;
    }

    public static void clear() {
        try {
            getNode().clear();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return;
    }


    public static void exportData(String fileName) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            // Writes this node and all its descendants as Preferences XML.
            getNode().exportSubtree(out);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return;
    }

    public static void importData(String fileName)
    {
        try (FileInputStream in = new FileInputStream(fileName))
        {
            // The node paths stored in the file decide where entries land, not getNode, so data
            // exported from one node returns to that same node.
            Preferences.importPreferences(in);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
