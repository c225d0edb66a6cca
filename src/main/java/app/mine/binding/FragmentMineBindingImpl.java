/*
 * Builds the concrete fragment_mine binding. A static table gives each view id a slot, mapBindings
 * walks the inflated tree once and fills a 24-slot array, and the private constructor casts each
 * slot into the matching parent field. The layout binds no variables or observables, so the
 * dirty-flag cycle does no view work. In that cycle, invalidateAll sets a bit, requestRebind
 * schedules a rebind and executeBindings clears the bit; it only tracks whether a rebind is
 * pending, always under the instance lock.
 */
package app.mine.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.ixvatia.module.mine.R;

import component.XYScrollView;

import androidx.databinding.DataBindingComponent;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left out because it belongs to the root view. The ids take slots 1 to 23,
        // which is why mapBindings is asked for 24 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_head_image, 1);
        sViewsWithIds.put(R.id.mine_msg, 2);
        sViewsWithIds.put(R.id.mine_customerService, 3);
        sViewsWithIds.put(R.id.txt_username, 4);
        sViewsWithIds.put(R.id.ivVip, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.invitation_code, 7);
        sViewsWithIds.put(R.id.btn_copy, 8);
        sViewsWithIds.put(R.id.bar_view, 9);
        sViewsWithIds.put(R.id.line0, 10);
        sViewsWithIds.put(R.id.mine_coin_placeholder, 11);
        sViewsWithIds.put(R.id.txt_current_coin, 12);
        sViewsWithIds.put(R.id.txt_current_coin_detail, 13);
        sViewsWithIds.put(R.id.mine_coin_placeholder_2, 14);
        sViewsWithIds.put(R.id.txt_current_money, 15);
        sViewsWithIds.put(R.id.txt_current_money_detail, 16);
        sViewsWithIds.put(R.id.txt_current_money_tip, 17);
        sViewsWithIds.put(R.id.clVip, 18);
        sViewsWithIds.put(R.id.tvVipTime, 19);
        sViewsWithIds.put(R.id.record, 20);
        sViewsWithIds.put(R.id.collect, 21);
        sViewsWithIds.put(R.id.frame_ad, 22);
        sViewsWithIds.put(R.id.groupGold, 23);
    }

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by the slots above, with the root at index 0. Its
        // size has to reach past the highest slot, 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, barView is
        // the first argument but reads slot 9 because R.id.bar_view was given 9, and scrollView
        // reads slot 0, the root. A wrong index either throws ClassCastException or binds another
        // view of the same type.
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[21]
            , (FrameLayout) bindings[22]
            , (Group) bindings[23]
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (ImageView) bindings[5]
            , (View) bindings[10]
            , (View) bindings[11]
            , (View) bindings[14]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[20]
            , (XYScrollView) bindings[0]
            , (TextView) bindings[19]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[4]
            );
        // Clears the layout tag on the root, then setRootTag stores this binding on the root view
        // so it can be found from that view later.
        this.scrollView.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit. This call narrows the flags to 0x1 and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because nothing else clears
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and returns true whatever the input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, since there are no expressions to evaluate. After this,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
