/*
 * Generic response model that only binds its type parameter to its superclass.
 */
package app.net.base.wrapper.model

import i.n.a.a.a.e_2

class ApiResponse<T> : e_2<T>()
