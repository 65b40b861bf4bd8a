/*
 * Drives a picker of up to three WheelView columns, either with three independent lists or with
 * linked lists where column two depends on column one and column three on both, as in province,
 * city and district. Style setters store their value and push it to all three wheels. In linked
 * mode setPickerLinked installs listeners that rebuild the dependent adapters when a wheel
 * changes, clamping the old selection to the new list's size, and getCurrentItems applies the same
 * bounds when reading. Columns whose data is null are hidden.
 */
package com.galnotra.sdk;

import android.graphics.Typeface;
import android.view.View;

import com.galnotra.sdk.base.pickerview.lib.WheelView;

import java.util.List;

/**
 * Options
 *
 * 遍历获取三级菜单。
 */


public class OptionsPicker<T> {

    public View view; //根视图
    public WheelView wheelView1; //一级菜单
    public WheelView wheelView2; //二级菜单
    public WheelView wheelView3; //三级菜单

    public WheelView.DividerType dividerType; //分割线样式

    /**
     * Only when this is true do setCurrentItems rebuild the dependent adapters and setPickerLinked
     * attach change listeners.
     */
    public boolean linkage;

    public List<T> options1Items; //一级数据
    public List<T> options2Items; //二级数据
    public List<T> options3Items; //三级数据

    /**
     * Indexed by the wheel-one position, and for the third level then by the wheel-two position;
     * the linked code expects a sublist for every index wheel one can show.
     */
    public List<List<T>> linkedOptions2Items; //有关联的二级数据，比如省市
    public List<List<List<T>>> linkedOptions3Items; //三级有关联数据，比如省市区

    public CodeCallback firstListener; //第一次联动的接口

    public CodeCallback secondListener; //第二次联动的接口

    public int textColorCenter; //中间文字的颜色
    public int textColorOut; //周边文字的颜色
    public int dividerColor; //分割线的颜色

    /**
     * Default multiplier; it reaches the wheels only when setLineSpacing is called.
     */
    public float lineSpacing = 1.6F;


    /**
     * The layout must contain the options1, options2 and options3 WheelViews; a missing id leaves
     * that field null.
     */
    public OptionsPicker(View view, Boolean linkage) {
        this.linkage = linkage;
        this.view = view;
        wheelView1 = (WheelView) view.findViewById(R.id.options1);
        wheelView2 = (WheelView) view.findViewById(R.id.options2);
        wheelView3 = (WheelView) view.findViewById(R.id.options3);

    }

    /**
     * 联动更新。
     */
    private void updateLinkedAdapters(int option1, int option2, int option3) {
        // The dependent adapters are switched to the sublists of the given parents before
        // positions are applied, so option2 = 3 means the fourth child of parent option1, not of
        // the parent shown before.
        if (linkedOptions2Items != null) {
            wheelView2.setAdapter(new PagedListWrapper<>(linkedOptions2Items.get(option1)));
            wheelView2.setCurrentItem(option2);
        }
        if (linkedOptions3Items != null) {
            wheelView3.setAdapter(new PagedListWrapper<>(linkedOptions3Items.get(option1).get(option2)));
            wheelView3.setCurrentItem(option3);
        }

    }


    //设置分割线颜色。
    private void applyDividerColor() {
        wheelView1.setDividerColor(dividerColor);
        wheelView2.setDividerColor(dividerColor);
        wheelView3.setDividerColor(dividerColor);
    }

    //分割线样式。
    private void applyDividerType() {
        wheelView1.setDividerType(this.dividerType);
        wheelView2.setDividerType(this.dividerType);
        wheelView3.setDividerType(this.dividerType);
    }

    //设置每行空间的高度。
    private void applyLineSpacing() {
        wheelView1.setLineSpacingMultiplier(lineSpacing);
        wheelView2.setLineSpacingMultiplier(lineSpacing);
        wheelView3.setLineSpacingMultiplier(lineSpacing);
    }

    //设置中间文字颜色。
    private void applyTextColorCenter() {
        wheelView1.setTextColorCenter(textColorCenter);
        wheelView2.setTextColorCenter(textColorCenter);
        wheelView3.setTextColorCenter(textColorCenter);
    }

    //设置两边文字颜色。
    private void applyTextColorOut() {
        wheelView1.setTextColorOut(textColorOut);
        wheelView2.setTextColorOut(textColorOut);
        wheelView3.setTextColorOut(textColorOut);
    }


    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        applyLineSpacing();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyDividerColor();
    }

    /**
     * 设置显示的值。
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        // In linked mode the adapters must be rebuilt first, otherwise option2 and option3 would
        // index the sublists of the previously shown parent.
        if (linkage) {
            updateLinkedAdapters(option1, option2, option3);
        }

        wheelView1.setCurrentItem(option1);
        wheelView2.setCurrentItem(option2);
        wheelView3.setCurrentItem(option3);
    }

    public void setTypeface(Typeface font) {
        wheelView1.setTypeface(font);
        wheelView2.setTypeface(font);
        wheelView3.setTypeface(font);
    }

    /**
     *  切换视图
     */
    public void setView(View view) {
        // Only replaces the stored reference; the wheel fields still point to the views found in
        // the constructor.
        this.view = view;
    }

    /**
     * 控制分割线样式
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        applyDividerType();
    }

    public void setTextVisible(Boolean visible) {
        wheelView1.setTextVisible(visible);
        wheelView2.setTextVisible(visible);
        wheelView3.setTextVisible(visible);
    }

    /**
     * 设置选项的单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves that wheel's current label unchanged.
        if (label1 != null) {
            wheelView1.setLabel(label1);
        }
        if (label2 != null) {
            wheelView2.setLabel(label2);
        }
        if (label3 != null) {
            wheelView3.setLabel(label3);
        }
    }

    /**
     * 设置不联动的数据。
     */
    public void setPickerUnlinked(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;

        //按显示的列数取值
        int len = this.options2Items == null ? 12 : this.options3Items == null ? 8 : 4;

        wheelView1.setAdapter(new PagedListWrapper<>(options1Items, len));
        wheelView1.setCurrentItem(0);

        if (this.options2Items != null) {
            wheelView2.setAdapter(new PagedListWrapper<>(this.options2Items));
        }
        // Mirrors wheel one's position, which was set to 0 just above.
        wheelView2.setCurrentItem(wheelView1.getCurrentItem());

        if (this.options3Items != null) {
            wheelView3.setAdapter(new PagedListWrapper<>(this.options3Items));
        }
        wheelView3.setCurrentItem(wheelView3.getCurrentItem());

        wheelView1.setIsOptions(true);
        wheelView2.setIsOptions(true);
        wheelView3.setIsOptions(true);

        //如果没有二级选项
        if (this.options2Items == null) {
            // GONE removes the column from the layout, not just from view.
            wheelView2.setVisibility(View.GONE);
        } else {
            wheelView2.setVisibility(View.VISIBLE);
        }
        //如果没有三级选项
        if (this.options3Items == null) {
            wheelView3.setVisibility(View.GONE);
        } else {
            wheelView3.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 循环滚动开关。
     */
    public void setCyclic(boolean cyclic) {
        wheelView1.setCyclic(cyclic);
        wheelView2.setCyclic(cyclic);
        wheelView3.setCyclic(cyclic);
    }

    /**
     * 循环滚动开关：单独设置
     */
    public void setCyclicEach(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelView1.setCyclic(cyclic1);
        wheelView2.setCyclic(cyclic2);
        wheelView3.setCyclic(cyclic3);
    }

    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheelView1.getCurrentItem();
        // Positions past the end of the current sublist read as 0: with 3 children under the
        // selected parent, a wheel-two position of 4 exceeds 3 - 1 = 2 and is returned as 0.
        if (linkedOptions2Items != null && linkedOptions2Items.size() > 0) {
            currentItems[1] = wheelView2.getCurrentItem() > linkedOptions2Items.get(currentItems[0]).size() - 1 ? 0 : wheelView2.getCurrentItem();
        } else {
            currentItems[1] = wheelView2.getCurrentItem();
        }

        if (linkedOptions3Items != null && linkedOptions3Items.size() > 0) {
            currentItems[2] = wheelView3.getCurrentItem() > linkedOptions3Items.get(currentItems[0]).get(currentItems[1]).size() - 1 ? 0 : wheelView3.getCurrentItem();

        } else {
            currentItems[2] = wheelView3.getCurrentItem();
        }

        return currentItems;
    }

    public View getView() {
        return view;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyTextColorCenter();
    }


    /**
     * 设置联动的状态。
     */
    public void setPickerLinked(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.linkedOptions2Items = options2Items;
        this.linkedOptions3Items = options3Items;

        //按显示的列数取值
        int len = this.linkedOptions2Items == null ? 12 : this.linkedOptions3Items == null ? 8 : 4;

        wheelView1.setAdapter(new PagedListWrapper<>(options1Items, len));
        wheelView1.setCurrentItem(0);

        if (this.linkedOptions2Items != null) {
            // Columns two and three start on the sublists of parent index 0, matching wheel one's
            // start position, which needs at least one entry at each level.
            wheelView2.setAdapter(new PagedListWrapper<>(this.linkedOptions2Items.get(0)));
        }
        wheelView2.setCurrentItem(wheelView1.getCurrentItem());


        if (this.linkedOptions3Items != null) {
            wheelView3.setAdapter(new PagedListWrapper<>(this.linkedOptions3Items.get(0).get(0)));
        }
        wheelView3.setCurrentItem(wheelView3.getCurrentItem());

        wheelView1.setIsOptions(true);
        wheelView2.setIsOptions(true);
        wheelView3.setIsOptions(true);


        //如果没有二级选项
        if (this.linkedOptions2Items == null) {
            wheelView2.setVisibility(View.GONE);
        } else {
            wheelView2.setVisibility(View.VISIBLE);
        }
         //如果没有三级的选项。
        if (this.linkedOptions3Items == null) {
            wheelView3.setVisibility(View.GONE);
        } else {
            wheelView3.setVisibility(View.VISIBLE);
        }

        //初始化回调的函数。
        firstListener = new CodeCallback() {
            @Override
            public void onCode(int code) {
                int newOption = 0;

                if (linkedOptions2Items != null) {
                    // Keeps wheel two's position where the new list allows: at position 5, after
                    // switching to a parent with 3 children, min(5, 2) gives 2.
                    newOption = Math.min(wheelView2.getCurrentItem(), linkedOptions2Items.get(code).size() -1); //获取二级菜单选项的序号。
                    wheelView2.setAdapter(new PagedListWrapper<>(linkedOptions2Items.get(code)));
                    wheelView2.setCurrentItem(newOption);
                }

                if (linkedOptions3Items != null) {
                    // Passes the new level-two position on so column three is rebuilt in the same
                    // step; secondListener also reads linkedOptions2Items, so a third level needs
                    // a second.
                    secondListener.onCode(newOption);
                }

            }
        };

        secondListener = new CodeCallback() {
            @Override
            public void onCode(int code) {
                if (linkedOptions3Items != null) {
                    // Each index is clamped against the list it indexes: wheel one against the
                    // third-level parents, code against that parent's second-level list, and wheel
                    // three's position against the resulting third-level list.
                    int newOptions1 = Math.min(wheelView1.getCurrentItem(), linkedOptions3Items.size() - 1);
                    int newOptions2 = Math.min(code, linkedOptions2Items.get(newOptions1).size() - 1);

                    int newOptions3 = Math.min(wheelView3.getCurrentItem(),linkedOptions3Items.get(newOptions1).get(newOptions2).size() - 1);
                    wheelView3.setAdapter(new PagedListWrapper<>(linkedOptions3Items.get(wheelView1.getCurrentItem()).get(newOptions2)));
                    wheelView3.setCurrentItem(newOptions3);

                }
            }

        };

        // Listeners are attached only when linkage is on and the list they update exists; without
        // them the columns do not follow each other.
        if (options2Items != null && linkage) {
            wheelView1.setOnItemSelectedListener(firstListener);
        }
        if (options3Items != null && linkage) {
            wheelView2.setOnItemSelectedListener(secondListener);
        }

    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyTextColorOut();
    }

    public void setTextSize(int textSize) {
        wheelView1.setTextSize(textSize);
        wheelView2.setTextSize(textSize);
        wheelView3.setTextSize(textSize);
    }
}
