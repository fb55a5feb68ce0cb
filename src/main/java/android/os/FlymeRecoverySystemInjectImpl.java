/*
 * Reboots into recovery with command arguments and prepares the files an update reads from /cache.
 * An install request picks an update command from two flags and writes the package path and an
 * auto-reboot flag into two dot-files under /cache. It then passes the command and the current
 * locale to RecoverySystemExt.bootCommandWrapper. Every file write first empties /cache/backup and
 * syncs before closing. The wipe helpers differ only in the argument they pass.
 */
package android.os;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

public class FlymeRecoverySystemInjectImpl implements FlymeRecoverySystemInject {
	private static final String TAG = "RecoverySystem";
    private static final String MZ_COMMAND_UPDATE = "--update_package";
    private static final String MZ_COMMAND_UPDATE_WIPE = "--update_package_wipe";
    private static final String MZ_COMMAND_UPDATE_WIPE_ALL = "--update_package_wipe_all";
    private static final String MZ_FILENAME_UPDATE_LOCATE = ".update_locate";
    private static final String MZ_FILENAME_UPDATE_AUTO = ".update_auto";
    private static final String DELETE_ALL = "--delete_all";
    private static final String WIPE_USERDATA = "--wipe_userdata";
    private static final String WIPE_ALL = "--wipe_all";
    private static final String WIPE_SDCARD = "--wipe_sdcard";
    private static final String WIPE_WITH_SDCARD = "--wipe_sdcard1";
    private static String CACHE_BACKUP_DIR = "/cache/backup";
	
    /**
     * Deletes depth first: files and empty directories are removed here, and a non-empty directory
     * goes to a recursive call, which deletes that directory at its end. A missing or unreadable
     * path lists as null, so only the final delete is tried.
     */
    private static void clearCacheBackup(String path) {
        File folder = new File(path);
        String[] children = folder.list();
        for (int i = 0; children != null && i < children.length; i++) {
            File f = new File(path, children[i]);
            if (f.isDirectory()) {
                String[] subChildren = f.list();
                if (subChildren == null || subChildren.length == 0) {
                    if (!f.delete()) {
                        Log.e(TAG, "I can't delete: " + f);
                    } else {
                        Log.i(TAG, "Deleted: " + f);
                    }
                } else {
                    clearCacheBackup(f.getAbsolutePath());
                }
            } else {
                if (!f.delete()) {
                    Log.e(TAG, "I can't delete: " + f);
                } else {
                    Log.i(TAG, "Deleted: " + f);
                }
            }
        }
        folder.delete();
        Log.d(TAG, "Clean backup cache:" + path);
    }
    public static void mzInstallPackage(Context context, boolean prompt, boolean delete, String packageFilePath, boolean isAutoReboot)
            throws IOException {
        String filename = null;
        // prompt and delete together give the wipe-all update, prompt alone gives the wipe update,
        // and anything else gives the plain update; for example prompt=false with delete=true
        // still yields --update_package.
        if (prompt && delete) {
            filename = MZ_COMMAND_UPDATE_WIPE_ALL;
        } else if (prompt) {
            filename = MZ_COMMAND_UPDATE_WIPE;
        } else {
            filename = MZ_COMMAND_UPDATE;
        }
        // Both files are written before the boot command is issued, and a null packageFilePath
        // skips the locate file; isAutoReboot true is stored as "1" and false as "0".
        mzWriteUpgradeFile(MZ_FILENAME_UPDATE_LOCATE, packageFilePath);
        mzWriteUpgradeFile(MZ_FILENAME_UPDATE_AUTO, String.valueOf(isAutoReboot ? 1 : 0));
        RecoverySystemExt.bootCommandWrapper(context, new String[] {filename,
                "--locale=" + Locale.getDefault().toString()});
    }
    private static void mzWriteByFdSync(File file, String... commands) throws FileNotFoundException, IOException {
        // Opening a FileOutputStream truncates existing content, so each write replaces the file
        // rather than appending to it.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The backup directory is emptied on every write, so mzInstallPackage clears it twice,
            // once for each file.
            clearCacheBackup(CACHE_BACKUP_DIR);
            for (String command : commands) {
                // Null and empty commands are skipped; each other command becomes one
                // newline-terminated line encoded in the platform default charset.
                if (!TextUtils.isEmpty(command)) {
                    command += "\n";
                    Log.d(TAG, "Write command: " + command);
                    out.write(command.getBytes());
                }
            }
            // sync() forces the bytes to storage before close, so the file is complete on disk
            // before a reboot follows.
            out.getFD().sync();
        } finally {
            out.close();
        }
    }
    private static void mzWriteUpgradeFile(String filename, String command) throws IOException {
        // A null command writes nothing and leaves any existing file as it was.
        if (command == null)
            return;
        File dir = new File("/cache/");
        File file = new File(dir, filename);
        // Only a newly created file is made readable by all and writable by its owner. An existing
        // file keeps its permissions.
        if (!file.exists()) {
            file.createNewFile();
            file.setReadable(true, false);
            file.setWritable(true, true);
        }
        mzWriteByFdSync(file, command);
    }
    public static void rebootSafelyDelete(Context context) throws IOException {
        RecoverySystemExt.bootCommandWrapper(context, new String[] {DELETE_ALL,
        "--locale=" + Locale.getDefault().toString()});
    }
	// reboot to wipe all
    public static void rebootWipeAll(Context context) throws IOException{
        RecoverySystemExt.bootCommandWrapper(context, new String[] {
                WIPE_ALL,
                "--locale=" + Locale.getDefault().toString()
        });
    }
	// reboot to wipe the sd card
    public static void rebootWipeSdcard(Context context) throws IOException{
        RecoverySystemExt.bootCommandWrapper(context, new String[] {
                WIPE_SDCARD,
                "--locale=" + Locale.getDefault().toString()
        });
    }
    public static void rebootWipeWithSdcard(Context context) throws IOException {
        RecoverySystemExt.bootCommandWrapper(context, new String[] {WIPE_WITH_SDCARD,
        "--locale=" + Locale.getDefault().toString()});
    }
    public boolean handleInBootCommand() {
        // isUserAMonkey is true when the monkey test tool drives the UI. In that case a
        // GeneralSecurityException is thrown and caught only to print its stack trace, then true
        // is returned without clearing the cache; otherwise the cache is cleared and false is
        // returned.
        if (ActivityManager.isUserAMonkey()) {
            Log.i(TAG, "do not allow monkey to wipe data");
            try {
                throw new GeneralSecurityException();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            clearCacheBackup(CACHE_BACKUP_DIR);
        }
        return false;
    }
    @Override
    public boolean handleInRebootWipeUserData(Context context, String perms, String securityMode, String checksum)
            throws IOException {
        // Only the two listed model values, read with "unknown" as the default, issue the wipe
        // here, passing perms, the wipe flag, securityMode and checksum in that order; any other
        // model returns false without rebooting.
        String model = SystemProperties.get("ro.vendor.product.flyme.model", "unknown");
        if ("M2081".equals(model) || "M2091".equals(model)) {
            RecoverySystemExt.bootCommandWrapper(context, new String[] {perms, WIPE_USERDATA, securityMode, checksum});
        } else {
            return false;
        }
        return true;
    }
}
