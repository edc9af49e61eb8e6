/*
 * Toggles one category in or out of the user's own categories when its row button is tapped.
 */
package org.daldaro.app.videospider;

import android.view.View;

import org.daldaro.app.videospider.db.entity.SysVideoCatEntity;

final class SysVideoCatToggleListener implements View.OnClickListener {
    final SysVideoCatAdapter adapter;
    private final SysVideoCatEntity entity;
    SysVideoCatToggleListener(SysVideoCatAdapter adapter, SysVideoCatEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // A checked entity is removed by its code through clearCategory, an unchecked one is added
        // whole through addToMyCats, and the flag flips after each.
        if(entity.getChecked()) {
            adapter.activity.clearCategory(entity.getCode());
            entity.setChecked(false);
            adapter.holder.addButton.setImageResource(R.drawable.btn_add_item);
        }
        else {
            adapter.activity.addToMyCats(entity);
            entity.setChecked(true);
            adapter.holder.addButton.setImageResource(R.drawable.btn_remove_item);
        }

        // Refreshing the activity's adapter rebinds every row, so each button image is set again
        // from its entity's checked flag.
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
