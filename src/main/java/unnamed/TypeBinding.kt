/*
 * Immutable record that ties an item class to one ItemViewDelegate and one TypeLinker, with a
 * shortened toString label.
 */
package unnamed

import com.drakeet.multitype.ItemViewDelegate

// 类型绑定结构：包含 类 -> 渲染器 -> 关联器 的映射关系
data class TypeBinding<T>(
    val clazz: Class<out T>,
    val delegate: ItemViewDelegate<T, *>,
    val linker: TypeLinker<T>
) {
    override fun toString(): String = "Type(clazz=$clazz, delegate=$delegate, linker=$linker)"
}
