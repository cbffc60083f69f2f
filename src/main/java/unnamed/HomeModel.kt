package unnamed

import me.goldze.mvvmhabit.base.BaseModel

/** The model HomeViewModel is built with; the view model calls none of its members. */
class HomeModel : BaseModel()
