// Stand-in for the LanSo SDK's layer shader settings: only the edit-frame mode switch, which
// stays on once set.
package com.lansosdk.box;

public class LayerShader {
    private static int editMode = 0;

    public static int getEditModeValue() {
        return editMode;
    }

    public static void setEditMode() {
        editMode = 1;
    }
}
