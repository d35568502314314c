// Stand-in for the dev.dworks.libs.astickyheader library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

/**
 * Puts section header rows between the rows of another adapter. A Section names the position
 * (in the wrapped adapter) before which its header goes. Header rows are inflated from
 * sectionResourceId and show the title in the TextView textResourceId; they are not clickable.
 */
public class SimpleSectionedListAdapter extends BaseAdapter implements PinnedSectionListView.SectionAdapter {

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

    private final LayoutInflater inflater;
    private final BaseAdapter baseAdapter;
    private final int sectionResourceId;
    private final int textResourceId;
    /** Sorted by firstPosition. */
    private Section[] sections = new Section[0];
    /** The row of each section's header in this adapter. */
    private int[] headerRows = new int[0];

    public SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
                                      int textResourceId) {
        this.inflater = LayoutInflater.from(context);
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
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

    public void setSections(Section[] newSections) {
        Section[] sorted = newSections == null ? new Section[0] : newSections.clone();
        // A stable sort: sections at the same position keep their order.
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return a.firstPosition < b.firstPosition ? -1 : (a.firstPosition == b.firstPosition ? 0 : 1);
            }
        });
        int[] rows = new int[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            rows[i] = sorted[i].firstPosition + i;
        }
        sections = sorted;
        headerRows = rows;
        notifyDataSetChanged();
    }

    /** Index of the section whose header is at this row, or -1. */
    private int sectionAt(int position) {
        for (int i = 0; i < headerRows.length && headerRows[i] <= position; i++) {
            if (headerRows[i] == position) {
                return i;
            }
        }
        return -1;
    }

    /** The wrapped adapter's position of a non-header row. */
    private int basePosition(int position) {
        int before = 0;
        while (before < headerRows.length && headerRows[before] < position) {
            before++;
        }
        return position - before;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return sectionAt(position) >= 0;
    }

    @Override
    public int getCount() {
        int baseCount = baseAdapter.getCount();
        // Sections past the end of the wrapped data are not shown.
        int shown = 0;
        while (shown < sections.length && sections[shown].firstPosition <= baseCount) {
            shown++;
        }
        return baseCount + shown;
    }

    @Override
    public Object getItem(int position) {
        int s = sectionAt(position);
        return s >= 0 ? sections[s] : baseAdapter.getItem(basePosition(position));
    }

    @Override
    public long getItemId(int position) {
        int s = sectionAt(position);
        return s >= 0 ? Integer.MAX_VALUE - s : baseAdapter.getItemId(basePosition(position));
    }

    @Override
    public boolean hasStableIds() {
        return baseAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? baseAdapter.getViewTypeCount()
                : baseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position) && baseAdapter.isEnabled(basePosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int s = sectionAt(position);
        if (s < 0) {
            return baseAdapter.getView(basePosition(position), convertView, parent);
        }
        View view = convertView != null ? convertView : inflater.inflate(sectionResourceId, parent, false);
        ((TextView) view.findViewById(textResourceId)).setText(sections[s].title);
        return view;
    }
}
