/*
 * Measures the content with an unbounded maximum height, then reports a height clamped to the
 * incoming maximum, while the width passes through unchanged. Placement is left to PlacementBlock,
 * which receives this modifier, the placeable, the clamped height and 2.
 */
package text.layout

import layout.LayoutModifier
import layout.Measurable
import layout.MeasureResult
import layout.MeasureScope
import placement.PlacementBlock
import textinput.TransformedText
import unit.Constraints

internal data class VerticalScrollLayoutModifier(
    val scrollerPosition: TextFieldScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?
) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(
            constraints.copy(
                maxHeight = Int.MAX_VALUE
            )
        )
        // Example: content measuring 500 under a maxHeight of 200 reports 200, while content of
        // 120 reports 120.
        val height = placeable.height.coerceAtMost(constraints.maxHeight)
        val width = placeable.width
        val placementBlock = PlacementBlock(this, this@VerticalScrollLayoutModifier, placeable, height, 2)
        return layout(
            width,
            height,
            emptyMap(),
            placementBlock
        )
    }
}
