/*
 * Boolean option base whose default value is fixed to false.
 */
package unnamed

class FalseFlagSet : BooleanOptionBase<OptionValue>(false)
