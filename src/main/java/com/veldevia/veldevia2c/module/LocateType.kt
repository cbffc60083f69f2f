/*
 * Location provider kinds, each with a fixed integer code; codes are 0, 1 and 3, none holds 2.
 */
package com.veldevia.veldevia2c.module

// 定位类型
enum class LocateType(val value: Int) {
	SYS(0),
	GD(1),
	TC(3)
}
