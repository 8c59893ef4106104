package unnamed

/** Detail state of the episode page. */
class EpisodeViewModel : DetailViewModel()
