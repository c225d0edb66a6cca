package entity

/**
 * The account balance (coins and their money value) that IQueryBalanceService and
 * CoinInfoLiveData hand out.
 */
data class BalanceEntity(val coin: Int = 0, val money: Float = 0f)
