/*
 * Turns the active profile's non-default module state into a short text code and back. Export
 * writes a versioned binary record through GZIP: the profile name, then each changed module's
 * name, enabled flag, key code and changed settings, with each setting tagged by a type byte. It
 * then renders the compressed bytes as base-62 digits behind a fixed prefix. Import undoes these
 * steps and reads the fields in the same order, so the writer and the reader must change together.
 * It creates a new profile, resets it, applies the values to modules and settings found by name
 * and id, and saves.
 */
package dev.ua._klaidi4_.astrion.client.config;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.module.setting.StringSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ShareCodeManager {
    /**
     * Each character's index is its digit value, 0 to 61; the character at index 0 also marks one
     * leading zero byte in both codecs.
     */
    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final String PREFIX = "Astrion-";

    public static String exportCurrentProfile() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            DataOutputStream dos = new DataOutputStream(gzip);

            // Version 2 means a profile name follows; importProfile also accepts version 1, which
            // has no name and goes straight to the module count.
            dos.writeByte(2); // Version

            String currentName = ConfigManager.getActiveMeta().displayName;
            // writeUTF throws on null, so a fallback name is written when the active profile has
            // none.
            dos.writeUTF(currentName != null ? currentName : "Imported Config");

            List<Module> changedModules = new ArrayList<>();
            for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
                // Modules in the "settings" category are never exported.
                if (m.getCategory().getId().equals("settings")) continue;

                // Only modules that differ from their defaults are written; on import, every other
                // module keeps the defaults the new profile is reset to.
                if (hasModuleChanged(m)) {
                    changedModules.add(m);
                }
            }

            // The count comes first so the reader knows how many module records to loop over.
            dos.writeInt(changedModules.size());
            for (Module m : changedModules) {
                dos.writeUTF(m.getName());
                dos.writeBoolean(m.isEnabled());
                dos.writeInt(m.getKeyCode());

                // getChangedSettings builds a fresh list on each call, so it runs here a second
                // time after hasModuleChanged.
                List<Setting<?>> changedSettings = getChangedSettings(m);

                dos.writeInt(changedSettings.size());
                for (Setting<?> s : changedSettings) {
                    // Each setting is written as its id, a tag from 0 to 5, and a value whose
                    // format depends on the tag; the reader's branches use the same tags. Any
                    // other setting class gets tag -1 with no value after it.
                    dos.writeUTF(s.getId());
                    if (s instanceof BooleanSetting bs) { dos.writeByte(0); dos.writeBoolean(bs.getValue()); }
                    else if (s instanceof NumberSetting ns) { dos.writeByte(1); dos.writeDouble(ns.getValue()); }
                    else if (s instanceof ModeSetting ms) { dos.writeByte(2); dos.writeUTF(ms.getValue()); }
                    else if (s instanceof ColorSetting cs) { dos.writeByte(3); dos.writeInt(cs.getValue()); }
                    else if (s instanceof BindSetting bs) { dos.writeByte(4); dos.writeInt(bs.getValue()); }
                    else if (s instanceof StringSetting ss) { dos.writeByte(5); dos.writeUTF(ss.getValue()); }
                    else dos.writeByte(-1);
                }
            }
            dos.flush();
            // Closing the GZIP stream writes its trailer, and only then does baos hold the
            // complete compressed data.
            gzip.close();

            return PREFIX + encodeBase62(baos.toByteArray());
        } catch (Exception e) {
            // Any failure makes the method return null instead of a code, so callers must check
            // for null.
            e.printStackTrace();
            return null;
        }
    }

    public static int importProfile(String code) {
        // Return value 1 covers a null code, a missing prefix, an unknown version and any
        // exception; 2 means the name or id is taken; 0 means success.
        if (code == null || !code.startsWith(PREFIX)) return 1;
        code = code.substring(PREFIX.length());

        try {
            byte[] data = decodeBase62(code);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bais);
            // The whole code is unpacked first, so a truncated or damaged one fails here, before
            // any profile is made.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(gzip.readAllBytes()));

            // Only versions 1 and 2 are read; version 1 keeps the name "Imported Config".
            int version = dis.readByte();
            String profileName = "Imported Config";

            if (version == 2) {
                profileName = dis.readUTF();
            } else if (version != 1) {
                return 1;
            }

            // Each disallowed character becomes one underscore, so "My PvP Config!" gives
            // "my_pvp_config_". Only an empty name gives an empty id.
            String safeId = profileName.replaceAll("[^a-zA-Z0-9.-]", "_").toLowerCase();
            if (safeId.isEmpty()) safeId = "imported_" + System.currentTimeMillis();

            // A clash on either the id or the display name stops the import before any profile is
            // created.
            for (ConfigManager.ProfileMeta meta : ConfigManager.getAllProfiles()) {
                if (meta.id.equals(safeId) || meta.displayName.equals(profileName)) {
                    return 2;
                }
            }

            ConfigManager.createProfile(safeId, profileName, true);
            // The reset comes before any value is read, so modules and settings absent from the
            // code end up at their defaults.
            ConfigManager.resetCurrentProfileToDefaults();

            int modCount = dis.readInt();
            for (int i = 0; i < modCount; i++) {
                String modName = dis.readUTF();
                boolean enabled = dis.readBoolean();
                int keyCode = dis.readInt();

                // An unknown module's record is still read in full below, so the stream stays in
                // step for the records after it.
                Module m = AstrionEngine.getInstance().getModuleManager().get(modName).orElse(null);
                if (m != null) { m.setEnabled(enabled); m.setKeyCode(keyCode); }

                int setCount = dis.readInt();
                for (int j = 0; j < setCount; j++) {
                    String setId = dis.readUTF();
                    byte type = dis.readByte();

                    Setting<?> target = null;
                    // target stays null when the module or the setting id is not found.
                    if (m != null) target = m.getSettings().stream().filter(s -> s.getId().equals(setId)).findFirst().orElse(null);

                    // The value is always read according to its tag, even when target is null or
                    // of another class, so the stream stays aligned; such values are dropped. Tags
                    // outside 0 to 5 read nothing, which matches export writing no value for -1.
                    if (type == 0) { boolean val = dis.readBoolean(); if (target instanceof BooleanSetting bs) bs.setValue(val); }
                    else if (type == 1) { double val = dis.readDouble(); if (target instanceof NumberSetting ns) ns.setValue(val); }
                    else if (type == 2) { String val = dis.readUTF(); if (target instanceof ModeSetting ms) ms.setValue(val); }
                    else if (type == 3) { int val = dis.readInt(); if (target instanceof ColorSetting cs) cs.setValue(val); }
                    else if (type == 4) { int val = dis.readInt(); if (target instanceof BindSetting bs) bs.setValue(val); }
                    else if (type == 5) { String val = dis.readUTF(); if (target instanceof StringSetting ss) ss.setValue(val); }
                }
            }

            // Writes the newly filled profile through ConfigManager.
            ConfigManager.save();
            return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    private static boolean hasModuleChanged(Module m) {
        // A module counts as changed if its enabled state differs from the default, if any key is
        // bound (any code other than -1), or if any setting differs.
        if (m.isEnabled() != m.isDefaultEnabled()) return true;
        if (m.getKeyCode() != -1) return true;
        return !getChangedSettings(m).isEmpty();
    }

    private static List<Setting<?>> getChangedSettings(Module m) {
        List<Setting<?>> changed = new ArrayList<>();
        for (Setting<?> s : m.getSettings()) {
            // Action settings hold no value to share and are never exported.
            if (s instanceof ActionSetting) continue;

            Object val = s.getValue();
            Object def = s.getDefaultValue();
            // The comparison allows null: two nulls count as unchanged, and a null value against a
            // non-null default counts as changed.
            if (val != null && !val.equals(def)) changed.add(s);
            else if (val == null && def != null) changed.add(s);
        }
        return changed;
    }

    private static String encodeBase62(byte[] data) {
        // Signum 1 reads the bytes as an unsigned magnitude; leading zero bytes vanish from the
        // number, so they are re-added as digits below.
        BigInteger value = new BigInteger(1, data);
        StringBuilder sb = new StringBuilder();
        BigInteger base = BigInteger.valueOf(62);
        BigInteger[] divRem;
        // Digits come out least significant first, which is why the builder is reversed at the
        // end.
        while (value.compareTo(BigInteger.ZERO) > 0) {
            divRem = value.divideAndRemainder(base);
            sb.append(ALPHABET.charAt(divRem[1].intValue()));
            value = divRem[0];
        }
        // Example: bytes {0,0,5} have value 5, so the loop gives "5", these steps append "00" to
        // make "500", and reversing it gives "005".
        for (byte b : data) {
            if (b == 0) sb.append(ALPHABET.charAt(0));
            else break;
        }
        return sb.reverse().toString();
    }

    private static byte[] decodeBase62(String base62) {
        BigInteger value = BigInteger.ZERO;
        BigInteger base = BigInteger.valueOf(62);
        int leadingZeros = 0;

        for (int i = 0; i < base62.length(); i++) {
            // Each leading '0' stands for one zero byte that the number alone cannot keep.
            if (base62.charAt(i) == ALPHABET.charAt(0)) leadingZeros++;
            else break;
        }

        // Horner's rule: for "005", value goes 0, 0, 5.
        for (int i = 0; i < base62.length(); i++) {
            int digit = ALPHABET.indexOf(base62.charAt(i));
            value = value.multiply(base).add(BigInteger.valueOf(digit));
        }

        byte[] bytes = value.toByteArray();
        // toByteArray adds a 0 sign byte when the top bit is set; for example, 200 gives {0, -56},
        // which is trimmed to {-56} here.
        if (bytes[0] == 0 && bytes.length > 1) {
            byte[] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            bytes = tmp;
        }

        // Puts back the counted zero bytes in front, so "005" decodes to {0,0,5} again.
        if (leadingZeros > 0) {
            byte[] tmp = new byte[bytes.length + leadingZeros];
            System.arraycopy(bytes, 0, tmp, leadingZeros, bytes.length);
            bytes = tmp;
        }
        return bytes;
    }
}
