package unnamed

/**
 * The video request as VideoDetailActivity receives it: the "param_video" JSON text.
 */
class RequestParam(val param: String?)
