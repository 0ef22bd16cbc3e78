package belrato.com.ibibo;

/**
 * One player at the table: ids and seats, names, money, stats and the three cards. A new object is
 * a free slot: user id 0, GUID "", seat -1 and relative seat -1.
 */
public class UserListInRoom
{
	private int		userId			= 0;
	private String	userGUID		= "";
	private int		seatId			= -1;
	private int		relativeSeatId	= -1;
	private String	userDisplayName	= "";

	private long	userScore;
	private long	userIScore;
	private long	userGain;

	// Stats, in the order of the "&"-joined string: played&won&lost&packed&trio&lastGift&experience
	private String	totalGamesPlayed	= "0";
	private String	totalGamesWon		= "0";
	private String	totalGamesLost		= "0";
	private String	totalTrio			= "0";
	private String	userExperience		= "0";

	// Card drawable names joined by "#", e.g. "c01#c14#c52"
	private String	cardSeriesImage	= "";
	private boolean	cardsSeen		= false;
	// A free slot takes no part in a game, so it counts as packed
	private boolean	packedCards		= true;
	private boolean	addFriend		= false;

	public void setUserId(int temp)
	{
		userId = temp;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserGUID(String temp)
	{
		userGUID = temp;
	}

	public String getUserGUID()
	{
		return userGUID;
	}

	public void setSeatId(int temp)
	{
		seatId = temp;
	}

	public int getSeatId()
	{
		return seatId;
	}

	public void setRelativeSeatId(int temp)
	{
		relativeSeatId = temp;
	}

	public int getRelativeSeatId()
	{
		return relativeSeatId;
	}

	public void setUserDisplayName(String temp)
	{
		userDisplayName = temp;
	}

	public String getUserDisplayName()
	{
		return userDisplayName;
	}

	/**
	 * The first word of the display name, e.g. "Jane" for "Jane Doe".
	 */
	public String getUserFirstName()
	{
		return userDisplayName.trim().split("\\s+")[0];
	}

	public void setUserScore(long temp)
	{
		userScore = temp;
	}

	public long getUserScore()
	{
		return userScore;
	}

	public void setUserIScore(long temp)
	{
		userIScore = temp;
	}

	public void setUserGain(long temp)
	{
		userGain = temp;
	}

	public long getUserGain()
	{
		return userGain;
	}

	public void resetUserGain()
	{
		userGain = 0;
	}

	/**
	 * Takes the "&"-joined stats, e.g. "10&4&6&2&1&0&3"; fewer than seven fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setUserStats(String combinedStats)
	{
		String stats[] = combinedStats.split("&");
		totalGamesPlayed = stats[0];
		totalGamesWon = stats[1];
		totalGamesLost = stats[2];
		totalTrio = stats[4];
		userExperience = stats[6];
	}

	/**
	 * Replaces the stats with the ones a game update or game over brings.
	 */
	public void resetUserStats(String combinedStats)
	{
		setUserStats(combinedStats);
	}

	public String getTotalGamesPlayed()
	{
		return totalGamesPlayed;
	}

	public String getTotalGamesWon()
	{
		return totalGamesWon;
	}

	public String getTotalGamesLost()
	{
		return totalGamesLost;
	}

	public String getTotalTrio()
	{
		return totalTrio;
	}

	public String getUserExperience()
	{
		return userExperience;
	}

	/**
	 * Ranks and suits are ","-separated lists paired by position, e.g. "ACE,KING,TEN" with
	 * "SPADE,HEARTS,CLUBS" gives "c01#c26#c36".
	 */
	public String findCardSeriesImage(String ranks, String suits)
	{
		String rankArray[] = ranks.split(",");
		String suitArray[] = suits.split(",");
		String cards = "";
		for (int i = 0; i < 3; i++)
		{
			if (i > 0)
				cards += "#";
			cards += "c" + BelratoClubDetails.colorAndNumber(suitArray[i].trim(), rankArray[i].trim());
		}
		return cards;
	}

	public void setCardSeriesImage(String ranks, String suits)
	{
		cardSeriesImage = findCardSeriesImage(ranks, suits);
	}

	public String getCardSeriesImage()
	{
		return cardSeriesImage;
	}

	public void setCardSeen()
	{
		cardsSeen = true;
	}

	public void resetCardSeen()
	{
		cardsSeen = false;
	}

	public boolean getCardsSeen()
	{
		return cardsSeen;
	}

	public void setPackedCards(boolean temp)
	{
		packedCards = temp;
	}

	public boolean getPackedCards()
	{
		return packedCards;
	}

	public void setAddFriend(boolean temp)
	{
		addFriend = temp;
	}

	public boolean getAddFriend()
	{
		return addFriend;
	}

	/**
	 * Address of the player's avatar, built like the platform page's.
	 */
	public String getUserDisplayImage()
	{
		return "http://avatar.example/avatar/" + userGUID + "/48.jpg";
	}
}
