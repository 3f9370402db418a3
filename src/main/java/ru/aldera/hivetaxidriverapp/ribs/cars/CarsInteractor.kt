/*
 * Runs the car-selection sheet. It turns the driver's car list into display models once, when the
 * interactor is built, and handles picks and back navigation. CarsView reads getCars to fill its
 * list and calls selectCar or goBack, and both end by asking CarsRouter to detach the screen. A
 * pick stores the id on the shared DriverState and, if a current car is then present, starts the
 * shift over the socket.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.ribs.cars.model.CarModel

class CarsInteractor(
        private val driverData: DriverState
) : BaseController(), CarsPresenter {

    /**
     * Returns the list built at construction, so later changes to wsCarsList do not show here.
     */
    override fun getCars(): List<CarModel> {

        return carModels
    }

    override fun selectCar(id: Long) {
        driverData.selectedCarId = id

        // With no current car a short toast is shown and no shift request is sent; the screen
        // closes either way.
        if (driverData.currentCar == null) {
            Toast.makeText(
                    Navigation.getAppContext(),
                    Navigation.getAppContext().getString(R.string.noCarFound),
                    Toast.LENGTH_SHORT
            ).show()
        } else {
            WSShiftBegin.request()
        }
        getRouter<CarsRouter>().navigateBack()
    }

    override fun goBack() {
        getRouter<CarsRouter>().navigateBack()
    }

    private val carModels: List<CarModel> = driverData.wsCarsList.map { carData ->

        // Insert a space wherever the registration number switches between digits and letters
        val regNum = run {
            val regnumCharArray = carData.regnum.toCharArray()
            if (regnumCharArray.isEmpty()) return@run ""
            // An empty regnum gives an empty string. For example, "a123bc" becomes "a 123 bc".
            var sep = if (regnumCharArray[0].isDigit()) 1 else -1
            val stringBuilder = StringBuilder()
                    .append(regnumCharArray[0].toString())
            var index = 0
            while (++index < regnumCharArray.size) {
                // A negative product means the character class changed: for "x7", sep is -1 and
                // '7' gives 1, so a space is added, giving "x 7".
                if (sep * (if (regnumCharArray[index].isDigit()) 1 else -1) < 0) {
                    stringBuilder
                            .append(" ")
                }
                stringBuilder
                        .append(regnumCharArray[index])
                sep = if (regnumCharArray[index].isDigit()) 1 else -1
            }
            stringBuilder.toString()
        }


        CarModel(
                id = carData.id,
                model = "${carData.brandName} ${carData.modelName}",
                regNum = regNum
        )
    }
}
