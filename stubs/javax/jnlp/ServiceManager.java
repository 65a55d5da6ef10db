/*
 * Stand-in for the Java Web Start API (javax.jnlp), which no registry serves: only the members
 * that SdmGuiJws calls. Outside Java Web Start no service is available, so lookup always throws.
 */
package javax.jnlp;

public final class ServiceManager
{
    private ServiceManager()
    {
    }

    public static Object lookup(String name) throws UnavailableServiceException
    {
        throw new UnavailableServiceException("Not running under Java Web Start: " + name);
    }
}
