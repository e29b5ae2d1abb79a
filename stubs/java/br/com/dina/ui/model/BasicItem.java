// Stand-in for dina's UITableView library (br.com.dina.ui), which no registry serves:
// one row of a table, a title and the value shown at its right.
package br.com.dina.ui.model;

public class BasicItem {
    private final String title;
    private String count;

    public BasicItem(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
