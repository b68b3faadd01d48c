// Build helper for Debian's aapt (aapt1), run by build/android-res.sh.
//   public R.java RES_DIR OUT.xml : pins every resource of the given R.java to its number (values/public.xml)
//   swap FILE...                  : swaps the app's resource types 0x01 and 0x03 in .ap_ archives and R.java files
// aapt1 insists that type 0x01 is attr, while the given R.java has anim as 0x7f01 and attr as 0x7f03:
// the resources are pinned with those two types exchanged, and exchanged back after aapt has run.
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class ResTool {
    static final int PKG = 0x7f;

    public static void main(String[] args) throws Exception {
        // A first argument of "public" takes three paths. Any other first argument means swap
        // mode, where .java files are rewritten as text and every other file as an archive.
        if (args[0].equals("public")) writePublic(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        else for (int i = 1; i < args.length; i++) {
            Path p = Path.of(args[i]);
            if (p.toString().endsWith(".java")) swapJava(p); else swapArchive(p);
        }
    }

    /**
     * Exchanges the type bytes 0x01 and 0x03 of ids in package PKG and returns all other ids
     * unchanged, so applying it twice restores an id. Example: 0x7f010005 gives t = 0x7f01 and
     * becomes 0x7f030005.
     */
    static int swap(int id) {
        int t = (id >>> 16);
        if (t == (PKG << 8 | 1)) return (id & 0xff00ffff) | 0x030000;
        if (t == (PKG << 8 | 3)) return (id & 0xff00ffff) | 0x010000;
        return id;
    }

    static void writePublic(Path rJava, Path res, Path out) throws IOException {
        // R.java flattens dots in value names to '_'; take the real name from res/values
        Map<String, String> names = new HashMap<>();
        Pattern named = Pattern.compile("<(?:style|item|string|color|dimen|attr|declare-styleable)[^>]*\\sname=\"([^\"]+)\"");
        try (var files = Files.walk(res)) {
            // Reads every file whose parent directory name starts with values. A later file
            // overwrites an earlier name that flattens to the same key.
            for (Path f : (Iterable<Path>) files.filter(f -> f.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = named.matcher(Files.readString(f));
                while (m.find()) names.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The field pattern needs a plain int, so int[] arrays never match. Styleable int indexes
        // do match and are skipped by the type check below.
        Pattern cls = Pattern.compile("public static final class (\\w+)"), field = Pattern.compile("public static int (\\w+) = (-?\\d+);");
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            if (c.find()) type = c.group(1);
            else if (f.find() && !type.equals("styleable")) {
                String name = names.getOrDefault(f.group(1), f.group(1));
                // Ids are pinned already swapped: 2130771968 (0x7f010000) in R.java is written as
                // 0x7f030000.
                int id = swap(Integer.parseInt(f.group(2)));
                if (type.equals("id")) sb.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            }
        }
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("</resources>\n"));
    }

    static void swapJava(Path p) throws IOException {
        // Only lowercase hex with type digit 1 or 3 matches, so 0x7f030012 becomes 0x7f010012.
        // Uppercase hex and decimal literals are left untouched.
        Matcher m = Pattern.compile("0x7f0([13])([0-9a-f]{4})").matcher(Files.readString(p));
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
        Files.writeString(p, m.appendTail(sb).toString());
    }

    static void swapArchive(Path p) throws IOException {
        // The output is built in a sibling .tmp file and moved over the original only after both
        // zips are closed, so a failure midway leaves the original unchanged.
        Path tmp = p.resolveSibling(p.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(p.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                // ByteBuffer.wrap shares the data array, so the in-place edits below are what gets
                // written.
                if (e.getName().equals("resources.arsc")) swapTable(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                else if (e.getName().endsWith(".xml")) swapXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                ZipEntry n = new ZipEntry(e.getName());
                // ZipOutputStream needs the size and CRC before a STORED entry is written, so they
                // are computed from the edited data. All other entries get the default DEFLATED
                // method.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, p, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapInt(ByteBuffer b, int at) {
        b.putInt(at, swap(b.getInt(at)));
    }

    /** A Res_value at {@code at}: size(2) res0(1) dataType(1) data(4). */
    static void swapValue(ByteBuffer b, int at) {
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) swapInt(b, at + 4);
    }

    static void swapTable(ByteBuffer b) {
        int end = b.getInt(4);
        // Walks chunks from the header size at offset 2 up to the total size at offset 4. Each
        // chunk's own size, at its offset 4, gives the start of the next.
        for (int at = b.getShort(2) & 0xffff; at < end; at += b.getInt(at + 4)) {
            if (b.getShort(at) == 0x0200 && b.getInt(at + 8) == PKG) swapPackage(b, at);
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        // The int at offset 268 is the offset of a string pool from this chunk, and its string
        // offsets start right after that pool's header.
        int typeStrings = pkg + b.getInt(pkg + 268);
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        // Exchanging the first and third offsets makes the strings at indexes 0 and 2 follow type
        // ids 1 and 3, which are exchanged below.
        int s0 = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, s0);
        int end = pkg + b.getInt(pkg + 4);
        for (int at = pkg + (b.getShort(pkg + 2) & 0xffff); at < end; at += b.getInt(at + 4)) {
            int type = b.getShort(at);
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(at + 8);
                if (id == 1 || id == 3) b.put(at + 8, (byte) (4 - id));
            }
            if (type != 0x0201) continue;
            // Only 0x0201 chunks go further. Their count is at +12, their offset index follows the
            // header, and entry data starts at the offset read at +16; index values of -1 are
            // skipped.
            int count = b.getInt(at + 12), entries = at + b.getInt(at + 16), index = at + (b.getShort(at + 2) & 0xffff);
            for (int i = 0; i < count; i++) {
                int off = b.getInt(index + 4 * i);
                if (off == -1) continue;
                int e = entries + off, size = b.getShort(e) & 0xffff;
                // With flag bit 0 clear, one Res_value follows the entry header. With it set, the
                // int at +8 is swapped and the count at +12 gives the number of 12-byte records,
                // each an int then a Res_value.
                if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
                swapInt(b, e + 8);
                int n = b.getInt(e + 12);
                for (int j = 0, m = e + size; j < n; j++, m += 12) {
                    swapInt(b, m);
                    swapValue(b, m + 4);
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        // Data under 8 bytes, or not starting with 0x0003, is left unchanged, so plain-text XML
        // passes through.
        if (b.limit() < 8 || b.getShort(0) != 0x0003) return;
        for (int at = b.getShort(2) & 0xffff; at < b.limit(); at += b.getInt(at + 4)) {
            int type = b.getShort(at) & 0xffff, head = at + (b.getShort(at + 2) & 0xffff);
            if (type == 0x0180) for (int i = head; i < at + b.getInt(at + 4); i += 4) swapInt(b, i);
            else if (type == 0x0104) swapValue(b, head + 4);
            else if (type == 0x0102) {
                // The shorts at +8, +10 and +12 past the header give the records' start, size and
                // count. Each record's Res_value sits at +12 within it.
                int start = b.getShort(head + 8) & 0xffff, size = b.getShort(head + 10) & 0xffff, n = b.getShort(head + 12) & 0xffff;
                for (int i = 0; i < n; i++) swapValue(b, head + start + i * size + 12);
            }
        }
    }
}
