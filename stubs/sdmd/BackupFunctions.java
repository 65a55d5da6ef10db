/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): configuration backup and restore.
 * A backup file holds the header that the GUI's restore checks read (the signature at byte 0, this
 * stand-in's file length at 16, the daemon version at 20, the SDM type at 52: 0 for the embedded
 * daemon, 1 otherwise), then the daemon settings and the aliases, zone groups and zone sets of
 * every overlay as data-file record lines, then the big-endian sum of all the bytes before it. A
 * restore takes them back.
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmConfigRestoreProcess;
import SDM.SdmConfigbackupProcess;
import SDM.SdmConstants;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class BackupFunctions
{
    private static final int HEADER = 56;

    /** The backup that function 73 reads out, and the restore file that function 78 receives. */
    private static ByteBuffer backup;
    private static ByteArrayOutputStream restore;
    private static boolean smart;

    private BackupFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_BACKUP_INIT, BackupFunctions::backupInit);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_BACKUP_PROCESS, BackupFunctions::backupProcess);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_BACKUP_DONE, BackupFunctions::done);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_RESTORE_INIT, BackupFunctions::restoreInit);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_RESTORE_PROCESS, BackupFunctions::restoreProcess);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_CONFIG_RESTORE_GET_MAPPING_STATUS, BackupFunctions::restoreMapping);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_RESTORE_DONE, BackupFunctions::done);
    }

    /** The configuration as record lines of the data file. */
    static String body(State state)
    {
        SettingsFunctions.Settings settings = SettingsFunctions.of(state);
        StringBuilder b = new StringBuilder(String.format("settings discovery=%d interval=%d\n", settings.discovery, settings.interval));
        for (State.Overlay o : state.overlays)
        {
            for (Map.Entry<Long, String> a : o.aliases.entrySet())
                b.append(String.format("alias handle=%d sas=0x%x name=\"%s\"\n", o.handle, a.getKey(), a.getValue()));
            for (State.ZoneGroup g : o.zoneGroups)
            {
                List<String> members = new ArrayList<>();
                g.members.forEach((sas, phys) -> members.add(String.format("0x%x:", sas)
                    + phys.stream().map(String::valueOf).collect(Collectors.joining(","))));
                b.append(String.format("zonegroup handle=%d id=%d name=\"%s\" members=%s\n", o.handle, g.id, g.name, String.join(";", members)));
            }
            for (State.ZoneSet z : o.zoneSets)
                b.append(String.format("zoneset handle=%d id=%d name=\"%s\" pairs=\"%s\" active=%d\n", o.handle, z.id, z.name,
                    z.pairs.stream().map(p -> p[0] + ":" + p[1]).collect(Collectors.joining(",")),
                    o.active != null && o.active.name.equals(z.name) ? 1 : 0));
        }
        return b.toString();
    }

    /** Function 72: the backup file is made from the state as it is now. */
    static void backupInit(Session s, Request r) throws Exception
    {
        byte[] text = body(s.state()).getBytes();
        int end = HEADER + text.length;
        backup = ByteBuffer.allocate(end + 4).put(0, SdmConstants.SIGNATURE.getBytes()).putInt(16, end + 4)
            .put(20, Arrays.copyOf(s.state().version.getBytes(), 32))
            .putInt(52, s.state().osName.equalsIgnoreCase(SdmConstants.THREADX_OS) ? 0 : 1).put(HEADER, text);
        int sum = 0;
        for (int i = 0; i < end; i++)
            sum += backup.get(i) & 0xFF;
        backup.putInt(end, sum);
        s.reply(r, 0);
    }

    /** Function 73: the next chunk of the requested size; 109 while more follow. */
    static void backupProcess(Session s, Request r) throws Exception
    {
        SdmConfigbackupProcess msg = new SdmConfigbackupProcess((int)r.num(0));
        msg.GetResponseOperands();
        msg.configDataSizeRecd = Math.min(msg.configDataSize, backup.remaining());
        backup.get(msg.configData, 0, msg.configDataSizeRecd);
        s.reply(r, msg, backup.hasRemaining() ? 109 : 0, 0);
    }

    /** Functions 74 and 79: backup or restore done. */
    static void done(Session s, Request r) throws Exception
    {
        backup = null;
        restore = null;
        s.reply(r, 0);
    }

    /** Function 77: a restore starts; Id 1 is the smart-restore flag. */
    static void restoreInit(Session s, Request r) throws Exception
    {
        restore = new ByteArrayOutputStream();
        smart = r.num(1) != 0;
        s.reply(r, 0);
    }

    /**
     * Function 78: one segment. The last one restores the file; a smart restore answers 183 instead
     * and restores when function 103 asks for the mapping status.
     */
    static void restoreProcess(Session s, Request r) throws Exception
    {
        int n = (int)r.num(0);
        restore.write(r.bytes(1), 0, n);
        boolean complete = restore.size() >= ByteBuffer.wrap(restore.toByteArray()).getInt(16);
        if (complete && !smart)
            restore(s.state());
        SdmConfigRestoreProcess msg = new SdmConfigRestoreProcess();
        msg.GetResponseOperands();
        msg.configDataSizeRecd = n;
        s.reply(r, msg, complete && smart ? 183 : 0, 0);
    }

    /** Function 103: the received file is mapped onto the domain, that is restored, and done. */
    static void restoreMapping(Session s, Request r) throws Exception
    {
        if (restore != null)
            restore(s.state());
        s.reply(r, 0);
    }

    /** The file's record lines replace the settings, and the aliases and zoning of every overlay; the GUI reloads them. */
    static void restore(State state)
    {
        byte[] file = restore.toByteArray();
        restore = null;
        for (String kind : new String[] { "alias", "zonegroup", "zoneset" })
            state.records.put(kind, new ArrayList<>());
        for (String line : new String(file, HEADER, file.length - HEADER - 4).split("\n"))
        {
            State.Record record = new State.Record(line);
            if (record.kind.equals("settings"))
            {
                SettingsFunctions.of(state).discovery = record.integer("discovery", 1);
                SettingsFunctions.of(state).interval = record.integer("interval", 60);
            }
            // An overlay deleted since the backup takes nothing back.
            else if (state.overlay(record.integer("handle", 0)) != null)
                state.records.get(record.kind).add(record);
        }
        for (State.Overlay o : state.overlays)
        {
            o.aliases.clear();
            o.zoneGroups.clear();
            o.zoneSets.clear();
            o.active = null;
            o.aliasCtr = (o.aliasCtr + 1) & 0xFFFF;
            o.zoningCtr = (o.zoningCtr + 1) & 0xFFFF;
        }
        state.loadZoning();
    }
}
