/*
 * Configures a DashboardActivity through fixed overrides (columns, span limits, decorations, ads,
 * toolbar, root status) and handles taps on its items. A tap maps the adapter position to an
 * activity class name from the activity_000_classes array and starts it with ActivityLauncher.
 * When shared-element transitions are on, it first gives the card's views transition names and
 * builds view/name pairs. These pairs depend on the target activity's app-bar layout and on the
 * card image. After launching, it resets the DisplaySettings pending state. onDestroy detaches
 * background drawable callbacks across the content view tree and empties its groups.
 */
package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev721458.app782728.databinding.ItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity
implements OnItemClickListener, DashboardItemHost {
    
    private boolean searchEnabled = true;
    
    private boolean drawerEnabled = true;
    
    /**
     * Makes isRootDashboard return true here, so isParentReachable returns false before any theme
     * check.
     */
    private static final boolean rootDashboardEnabled = true;
    
    /**
     * Created on the first getItemBindingUtils call and then shared by every instance of this
     * activity.
     */
    private static DefaultItemBindingUtils itemBindingUtils;
    
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Dashboard_000.class);
        // CLEAR_TOP finishes the activities above an existing instance in the task instead of
        // stacking a new dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Depth-first: each child is visited before its group's removeAllViews, since removing first
     * would leave getChildCount at zero. Each view's background drawable loses its callback.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }

            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    @Override
    protected DashboardAdapter createAdapter() {
        return new DashboardAdapter(this, this, "16:9");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Dashboard_000_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected int getBackgroundImageDrawableId() {
        return 0;
    }

    @Override
    protected boolean getBackgroundImageEnabled() {
        return false;
    }

    public ItemBinding getBinding(ViewDataBinding dataBinding) {
        // Class.cast returns null for null input and throws ClassCastException for a binding of
        // another type.
        return ItemBinding.class.cast(dataBinding);
    }

    @Override
    public String[] getClassNamesArray(Context context) {
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    public Class<ItemBinding> getItemBindingClass() {
        return ItemBinding.class;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getShowAdsOnDashboard() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isHiddenActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        if (isRootDashboard()) {
            return false;
        }
        return themeChecker.hasTheme(this, "material");
    }

    @Override
    protected boolean isRootDashboard() {
        return rootDashboardEnabled;
    }

    @Override
    protected boolean isShareActionEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }

    public void onItemClick(View view, int position, long itemId, ViewDataBinding itemBinding) {
        String activityClassName;
        String[] classes = getResources().getStringArray(R.array.activity_000_classes);
        // Positions outside the array are ignored, including RecyclerView's -1 NO_POSITION from
        // getAdapterPosition.
        if (position >= 0 && position < classes.length) {
            if (sharedElementTransitionsEnabled) {
                int appBarLayout;
                String className = classes[position];
                boolean isCollapsingAppBar, isAppBarWithoutImage = true;
                
                // Resolves the target activity's theme to its app-bar layout. For example,
                // collapsing_app_bar_with_image gives collapsing true and no-image false,
                // standard_app_bar_no_image gives false and true, and any other layout gives both
                // false.
                appBarLayout = ThemeUtils.resolveAttributeResource(ThemeUtils.getActivityTheme(this, className), R.attr.app_bar_layout);
                switch (appBarLayout) {
                    case R.layout.collapsing_app_bar_no_image:
                        isCollapsingAppBar = true;
                        break;
                    case R.layout.collapsing_app_bar_with_image:
                        isCollapsingAppBar = true;
                        isAppBarWithoutImage = false;
                        break;
                    case R.layout.standard_app_bar_no_image:
                        isCollapsingAppBar = false;
                        break;
                    default:
                        isCollapsingAppBar = false;
                        isAppBarWithoutImage = false;
                        break;
                }
                ItemBinding binding = (ItemBinding) itemBinding;
                
                if (binding.itemRoot != null) {
                    // The itemId suffix keeps these names distinct per card.
                    ViewCompat.setTransitionName(binding.itemRoot, "item_root_" + itemId);
                }
                if (binding.itemImage != null) {
                    ViewCompat.setTransitionName(binding.itemImage, "item_image_" + itemId);
                }
                
                View statusBar = findViewById(android.R.id.statusBarBackground);
                View navigationBar = findViewById(android.R.id.navigationBarBackground);
                
                List<Pair<View, String>> sharedElements = new ArrayList<>(8);
                
                View cardImage = binding.itemImage;
                
                if (cardImage != null) {
                    String cardImageTransitionName = "activity_image";
                    // A plain color image, or a target without an app-bar image, pairs the card
                    // image with app_bar_layout. Otherwise it pairs with activity_image.
                    if (((ImageView)cardImage).getDrawable() instanceof ColorDrawable || isAppBarWithoutImage) {
                        cardImageTransitionName = "app_bar_layout";
                    }
                    sharedElements.add(Pair.create(cardImage, cardImageTransitionName));
                }
                
                TextView cardTitle = binding.itemTitle;
                
                if (cardTitle != null) {
                    ViewCompat.setTransitionName(cardTitle, "item_title_" + itemId);
                    
                    String titleTransitionName = "toolbar";
                    if (isCollapsingAppBar) {
                        titleTransitionName = "collapsing_toolbar";
                    }
                    sharedElements.add(Pair.<View, String>create(cardTitle, titleTransitionName));
                }
                
                // The status-bar entry is added even when the view is missing, with a null view.
                // The navigation-bar entry takes whatever findViewById returned.
                if (statusBar == null) {
                    sharedElements.add(Pair.create((View)null, "android:status:background"));
                } else {
                    sharedElements.add(Pair.create(statusBar, "android:status:background"));
                }
                
                sharedElements.add(Pair.create(navigationBar, "android:navigation:background"));
                
                sharedElements.add(Pair.<View, String>create(this.toolbarView, "toolbar"));

                activityClassName = classes[position];
                sharedElements.toArray(new Pair[sharedElements.size()]);
            } else {
                activityClassName = classes[position];
            }
            // Both branches reach here with classes[position], so the launch itself does not
            // depend on the transition setting.
            ActivityLauncher.launch(this, activityClassName);
            DisplaySettings.pending = false;
            DisplaySettings.pendingCount = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown on the root content view.
        unbindDrawables(findViewById(android.R.id.content));
    }

    @Override
    public void onItemClick(View v, ItemViewHolder h) {
        // Forwards the holder's adapter position, stable item id and binding to the handler above.
        this.onItemClick(v, h.getAdapterPosition(), h.getItemId(), h.binding);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }
}
