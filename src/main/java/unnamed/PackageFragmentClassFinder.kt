/*
 * Finds class data by querying, in order, the deserialized fragments of the class's package and
 * returning the first non-null hit; other fragment kinds are skipped.
 */
package unnamed

class PackageFragmentClassFinder(val packageFragmentProvider: PackageFragmentProvider) : ClassDataFinder {
    override fun findClassData(classId: ClassId): ClassData? =
        packageFragmentProvider.packageFragments(classId.packageFqName).firstNotNullOfOrNull {
            if (it is DeserializedPackageFragment) {
                it.classDataFinder.findClassData(classId)
            } else null
        }
}
