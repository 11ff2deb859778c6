/*
 * Row state for the file manager list: the File, a content string, and two flags the adapter reads
 * on each bind.
 */
package com.welnetec.clearpro.filemanager;

import java.io.File;

// One file or folder row of the file manager.
public class CleanFileManagerInfo {
    private File file;
    private String content;
    private boolean checked;
    /**
     * When true, the row shows its checkbox and a tap toggles checked instead of opening the
     * entry.
     */
    private boolean showCheckBox;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
