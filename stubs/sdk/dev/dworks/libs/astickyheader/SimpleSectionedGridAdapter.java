// Stand-in for the dev.dworks.libs.astickyheader library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Puts a full-width section header before each section of another adapter's cells in a plain
 * GridView. Every header starts a new row; empty filler cells complete the rows, so the layout
 * needs no special grid view. Headers are inflated from sectionResourceId (stretched over the
 * whole row) and show the title in the TextView headerTextViewResId. Headers and fillers are not
 * clickable; the cells keep the wrapped adapter's item ids.
 */
public class SimpleSectionedGridAdapter extends BaseAdapter {

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    /** Table entries: a cell is its wrapped position (>= 0), a header -(section + 1). */
    private static final int FILLER = Integer.MIN_VALUE;

    private final Context context;
    private final LayoutInflater inflater;
    private final BaseAdapter baseAdapter;
    private final int sectionResourceId;
    private final int headerTextViewResId;
    private GridView grid;
    private Section[] sections = new Section[0];

    private final List<Integer> table = new ArrayList<Integer>();
    private boolean dirty = true;
    private int builtColumns;
    private int builtWidth;

    /** The view of the last getView call, which a filler right after it copies its height from. */
    private View lastView;
    private int lastPosition = -1;

    /**
     * @param headerLayoutResId the id of the header layout's frame; the whole inflated header is
     *                          stretched, so it needs no special type and is not looked up
     */
    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
                                      int headerLayoutResId, int headerTextViewResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.headerTextViewResId = headerTextViewResId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * The grid this adapter fills: its column count and width shape the rows. The rows are
     * rebuilt when either changes.
     */
    public void setGridView(GridView gridView) {
        this.grid = gridView;
        gridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (columns() != builtColumns || rowWidth() != builtWidth) {
                    grid.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    public void setSections(Section[] newSections) {
        Section[] sorted = newSections == null ? new Section[0] : newSections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return a.firstPosition < b.firstPosition ? -1 : (a.firstPosition == b.firstPosition ? 0 : 1);
            }
        });
        sections = sorted;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        dirty = true;
        super.notifyDataSetChanged();
    }

    private int columns() {
        int n = grid == null ? 1 : grid.getNumColumns();
        return n > 0 ? n : 1;
    }

    private int rowWidth() {
        return grid == null ? 0 : grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
    }

    private void build() {
        if (!dirty && builtColumns == columns() && builtWidth == rowWidth()) {
            return;
        }
        int cols = columns();
        int baseCount = baseAdapter.getCount();
        table.clear();
        int next = 0;
        for (int s = 0; s < sections.length; s++) {
            int first = Math.min(sections[s].firstPosition, baseCount);
            for (; next < first; next++) {
                table.add(next);
            }
            while (table.size() % cols != 0) {
                table.add(FILLER);
            }
            table.add(-(s + 1));
            for (int i = 1; i < cols; i++) {
                table.add(FILLER);
            }
        }
        for (; next < baseCount; next++) {
            table.add(next);
        }
        builtColumns = cols;
        builtWidth = rowWidth();
        dirty = false;
    }

    @Override
    public int getCount() {
        build();
        return table.size();
    }

    @Override
    public Object getItem(int position) {
        build();
        int e = table.get(position);
        if (e >= 0) {
            return baseAdapter.getItem(e);
        }
        return e == FILLER ? null : sections[-e - 1];
    }

    @Override
    public long getItemId(int position) {
        build();
        int e = table.get(position);
        return e >= 0 ? baseAdapter.getItemId(e) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        build();
        int e = table.get(position);
        if (e >= 0) {
            return baseAdapter.getItemViewType(e);
        }
        return baseAdapter.getViewTypeCount() + (e == FILLER ? 1 : 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        build();
        int e = table.get(position);
        return e >= 0 && baseAdapter.isEnabled(e);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        build();
        int e = table.get(position);
        View view;
        if (e >= 0) {
            view = baseAdapter.getView(e, convertView, parent);
        } else if (e == FILLER) {
            FillerView filler = convertView instanceof FillerView ? (FillerView) convertView : new FillerView(context);
            filler.reference = lastPosition == position - 1 ? lastView : null;
            view = filler;
        } else {
            HeaderFrame frame;
            if (convertView instanceof HeaderFrame) {
                frame = (HeaderFrame) convertView;
            } else {
                frame = new HeaderFrame(context);
                frame.addView(inflater.inflate(sectionResourceId, frame, false));
            }
            frame.rowWidth = rowWidth();
            TextView title = (TextView) frame.findViewById(headerTextViewResId);
            title.setText(sections[-e - 1].title);
            view = frame;
        }
        lastView = view;
        lastPosition = position;
        return view;
    }

    /**
     * Holds a header and measures it as wide as the grid row, not one column.
     */
    private static class HeaderFrame extends FrameLayout {
        int rowWidth;

        HeaderFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = rowWidth > 0 ? rowWidth : MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell as high as the cell before it in its row (GridView places the next row under
     * the last cell of a row).
     */
    private static class FillerView extends View {
        View reference;

        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = reference == null ? 0 : reference.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
