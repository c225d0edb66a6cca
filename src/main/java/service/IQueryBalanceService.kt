/*
 * Exposes the balance as observable LiveData that may hold null.
 */
package service

import androidx.lifecycle.MutableLiveData

import com.zm.base.router.IService

import entity.BalanceEntity

interface IQueryBalanceService : IService {
    fun getBalance(): MutableLiveData<BalanceEntity?>
}
