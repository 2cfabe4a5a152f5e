/*
 * Shows the registration form on GET with an empty UserRegistrationDto bound as user, and on POST
 * validates it, refuses a taken name, saves the account through UserService and redirects to the
 * login page.
 */
package com.fenrezo.iot_server.auth.web;

import com.fenrezo.iot_server.auth.service.UserService;
import com.fenrezo.iot_server.auth.web.dto.UserRegistrationDto;

import javax.validation.Valid;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/registration")
public class UserRegistrationController {

    private final UserService userService;

    @GetMapping
    public String showRegistrationForm(final Model model) {
        model.addAttribute("user", new UserRegistrationDto());
        return "registration";
    }

    /**
     * An invalid form or a taken userName shows the form again with its errors.
     */
    @PostMapping
    public String registerUserAccount(@ModelAttribute("user") @Valid final UserRegistrationDto userDto,
                                      final BindingResult result) {
        // Runs even when validation already failed, so every error shows at once; rejectValue ties
        // the message to the userName field for the form to show beside it.
        if (userService.findByUsername(userDto.getUserName()) != null) {
            result.rejectValue("userName", "taken", "There is already an account registered with that userName");
        }
        if (result.hasErrors()) {
            return "registration";
        }
        // Reached only with no errors; redirecting rather than rendering keeps a browser refresh
        // from posting the form again.
        userService.save(userDto);
        return "redirect:/login";
    }

    public UserRegistrationController(final UserService userService) {
        this.userService = userService;
    }
}
