/*
 * Checks two list rules without a server. The first test sets filters and sorts on a
 * CategoryListViewModel and reads the parameter map it builds. The second test lays out a
 * RecyclerView of 20 items, each 100 px tall, in a 100×500 box, so five rows show. It then calls
 * MoviesScrollHandler.onScrolled directly and counts how often notifyMoviesHandle is called.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorviro.tv.ui.movie_list.viewmodel.CategoryListViewModel;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.MoviesScrollHandler;
import unnamed.SortParams;

/** The rules the list screens rest on: a category's type and sort parameters, and when a scroll asks for the next page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ListRulesTest {

    @Test
    public void categoryTypeFilterAndSortParameters() {
        CategoryListViewModel vm = new CategoryListViewModel();
        // A type filter is stored as a list, not a string.
        vm.setFilter("Movie", "type");
        assertEquals(Arrays.asList("Movie"), vm.getParams().map.get("type"));
        // An empty type asks for all five types.
        vm.setFilter("", "type");
        assertEquals(Arrays.asList("Movie", "TV", "Directory", "Video", "LiveChannel"), vm.getParams().map.get("type"));
        vm.setFilter("Video", "type");
        // "Video" widens to both Directory and Video.
        assertEquals(Arrays.asList("Directory", "Video"), vm.getParams().map.get("type"));
        assertEquals(0, vm.getParams().map.get("page"));   // a new filter starts from the first page

        // Filters other than type are stored as plain strings under their own key.
        vm.setFilter("1990s", "decade");
        assertEquals("1990s", vm.getParams().map.get("decade"));
        vm.setSort("sort_title", "ASC");
        assertEquals("sort_title", vm.getParams().map.get("sort_column"));
        assertEquals("ASC", vm.getParams().map.get("sort_type"));

        // normalizeSort changes the SortParams passed to it; for a non-live type a rating sort is
        // left as it is.
        SortParams byRating = new SortParams("vote_average", "DESC");
        vm.normalizeSort(byRating);
        assertEquals("vote_average", byRating.getSortColumn());
        vm.setMediaType("LiveChannel");   // live channels sort by title only
        vm.normalizeSort(byRating);
        assertEquals("sort_title", byRating.getSortColumn());
        assertEquals("ASC", byRating.getSortType());

        // The key is the category plus ":list:setting", so "movie" gives "movie:list:setting".
        vm.setCategory("movie");
        assertEquals("movie:list:setting", vm.getSettingKey());
    }

    @Test
    public void aScrollDownNearTheEndAsksForOneNextPage() {
        // The list is not attached to any window, so nothing measures or lays it out unless the
        // test does it by hand.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                // Rows of 100 px in a 500 px box show positions 0-4.
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() { return 20; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        int[] asked = {0};
        // Overriding notifyMoviesHandle counts the page requests, and updateTitleOffset is made a
        // no-op.
        MoviesScrollHandler handler = new MoviesScrollHandler(2, 3) {
            @Override public void notifyMoviesHandle() { asked[0]++; }
            @Override public void updateTitleOffset() { }
        };
        handler.onScrolled(list, 0, 50);    // items 0-4 laid out of 20: far from the end
        assertEquals(0, asked[0]);
        // After the jump, a new measure and layout are needed before onScrolled can see the last
        // visible position, 19, at the end of the list.
        list.scrollToPosition(19);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        handler.onScrolled(list, 0, -50);   // scrolling up never asks
        assertEquals(0, asked[0]);
        // A downward scroll near the end asks once and sets isLoading.
        handler.onScrolled(list, 0, 50);
        assertEquals(1, asked[0]);
        assertTrue(handler.isLoading);
        handler.onScrolled(list, 0, 50);    // a page is loading: not asked again
        assertEquals(1, asked[0]);
        // Clearing isLoading lets asking start again: the next scroll raises the count to 2.
        handler.isLoading = false;
        handler.onScrolled(list, 0, 50);
        assertEquals(2, asked[0]);
    }
}
