package entity

/**
 * The account balance that IQueryBalanceService hands out.
 */
class BalanceEntity
