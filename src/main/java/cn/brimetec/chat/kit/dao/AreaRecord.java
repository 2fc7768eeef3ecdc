package cn.brimetec.chat.kit.dao;

/**
 * A province (level 1) or city (level 2) of the areas list; a city's parent code is its
 * province's code. Serialised with Gson into the user's address.
 */
public class AreaRecord {
    private String pcode;
    private String pname;
    private String parentcode;
    private int plevel;
    private boolean checked;

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public int getPlevel() {
        return plevel;
    }

    void setPlevel(int plevel) {
        this.plevel = plevel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AreaRecord && pcode != null && pcode.equals(((AreaRecord) o).pcode);
    }

    @Override
    public int hashCode() {
        return pcode == null ? 0 : pcode.hashCode();
    }
}
