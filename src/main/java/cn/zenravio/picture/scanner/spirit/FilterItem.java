/*
 * Holds one option of a filter list; its label and code are fixed when it is built and only the
 * checked state changes.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * One option of a filter list: its label, whether it is chosen, and its option code.
 */
public class FilterItem {
    private final String name;
    private boolean checked;
    /**
     * The code that identifies the option, separate from its shown name.
     */
    private final int id;

    public FilterItem(String name, boolean checked, int id) {
        this.name = name;
        this.checked = checked;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }
}
