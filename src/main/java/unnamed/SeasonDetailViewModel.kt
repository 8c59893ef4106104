package unnamed

/** Detail state of the season page. */
class SeasonDetailViewModel : DetailViewModel()
