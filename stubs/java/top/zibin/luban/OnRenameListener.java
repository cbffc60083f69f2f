// Stand-in for Luban's OnRenameListener (top.zibin.luban, not served here): names the output file.
package top.zibin.luban;

public interface OnRenameListener {
    /** The output file name (without directory) for the source at filePath. */
    String rename(String filePath);
}
