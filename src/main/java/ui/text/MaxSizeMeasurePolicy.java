/*
 * Measures every child with the same constraints and sizes the layout to the widest child's width
 * and the tallest child's height, leaving placement to a PlacementBlock over the measured
 * children. For children of 30x10 and 20x40 the result is 30x40; with no children, both sides are
 * 0.
 */
package ui.text;

import layout.ComposableResult;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Measurable;
import layout.Placeable;
import layout.PlacementBlock;
import collections.Maps;
import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements ComposableResult {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long j) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        Number number = 0;
        // Each child is measured exactly once, in list order, and the placeables keep that order
        // for placement.
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(((Measurable) list.get(i2)).measure(j));
        }
        int size2 = arrayList.size();
        Number number2 = number;
        for (int i3 = 0; i3 < size2; i3++) {
            number2 = Integer.valueOf(Math.max(number2.intValue(), ((Placeable) arrayList.get(i3)).width));
        }
        int intValue = number2.intValue();
        int size3 = arrayList.size();
        for (int i4 = 0; i4 < size3; i4++) {
            number = Integer.valueOf(Math.max(number.intValue(), ((Placeable) arrayList.get(i4)).height));
        }
        // No alignment lines are reported, since the map passed is Maps.Empty.
        return measureScope.layout(intValue, number.intValue(), Maps.Empty, new PlacementBlock(arrayList, 1));
    }
}
