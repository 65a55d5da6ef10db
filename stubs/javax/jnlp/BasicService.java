/*
 * Stand-in for the Java Web Start API (javax.jnlp), which no registry serves: only the members
 * that SdmGuiJws calls.
 */
package javax.jnlp;

import java.net.URL;

public interface BasicService
{
    URL getCodeBase();
}
